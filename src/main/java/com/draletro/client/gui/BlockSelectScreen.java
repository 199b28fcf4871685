/*
 * Renders a modal panel with two scrolling lists: on the left, every block entry filtered by the
 * search text; on the right, the blocks held in the BlockListSetting. It also draws a
 * hue/saturation/value picker overlay for one block's colour. Each renderScaled pass recomputes
 * the layout rectangles and refills rowHits, and the mouse handlers hit-test against those values,
 * so input refers to whatever was drawn last. The search query lives in the shared Config as
 * blockSearch, while selection and colour edits go straight into the setting, with cfg.save() run
 * after row clicks, picker close, leaving the screen and removal. While picking is non-null, the
 * picker consumes clicks, scrolls, key presses and typed characters.
 */
package com.draletro.client.gui;

import com.draletro.client.config.Config;
import com.draletro.client.setting.BlockListSetting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/** Block ESP picker: select blocks + per-block color. */
@Environment(EnvType.CLIENT)
public class BlockSelectScreen extends ScaledScreen {
    /**
     * ROW_H is the pitch of every list row; it also converts scroll offsets into row indices and
     * sets the wheel step size.
     */
    private static final float W = 400, H = 270, RADIUS = 10, PAD = 10, HEADER_H = 34, ROW_H = 18, SEARCH_H = 18, FOOTER_H = 18;
    private final class_437 parent;
    private final BlockListSetting setting;
    private final Config cfg = Config.get();

    /**
     * px/py is the panel's top-left corner, set in initScaled. open is the 0..1 entrance progress.
     */
    private float px, py;
    private float open;
    /**
     * nanoTime of the previous render; 0 means no frame has been drawn yet, so the first frame's
     * dt is 0.
     */
    private long lastFrame;
    /**
     * The caret stays solid for 500 ms after this instant; every edit and every click on the
     * search field resets it.
     */
    private long caretReset = System.nanoTime();
    private boolean searchFocused;

    /**
     * Each pair holds a target that the wheel and setSearch change, and a value that eases toward
     * it every frame; drawList clamps each target to the range [0, content - height].
     */
    private float scrollAll, scrollAllTarget;
    private float scrollSel, scrollSelTarget;

    // Layout rects filled in render, used by input
    private float allX, allY, allW, allH;
    private float selX, selY, selW, selH;
    private float searchX, searchY, searchW;
    private float backX, backY;
    /**
     * Visible row rectangles from the most recent frame, clipped to their list's bounds; they are
     * cleared at the start of each render.
     */
    private final List<RowHit> rowHits = new ArrayList<>();
    /**
     * Keyed by list kind name plus block id, so the same block fades independently in each column;
     * keys are never removed.
     */
    private final Map<String, Float> hoverAnim = new HashMap<>();

    // Color picker modal
    private Entry picking;
    private float pickerOpen;
    private float hue, sat, val;
    /**
     * Which picker area a drag grabbed; set in mouseClickedScaled, and cleared on release and on
     * close.
     */
    private int dragPart; // 0 none, 1 sv, 2 hue
    /**
     * Picker rectangles written by drawPicker and read by the click and drag handlers.
     */
    private float pkX, pkY, svX, svY, svW, svH, hueX, hueY, hueW, hueH, doneX, doneY, doneW, doneH;
    private static final float PK_W = 168, PK_H = 146;

    public BlockSelectScreen(class_437 parent, BlockListSetting setting) {
        super(class_2561.method_43470("Blocks"));
        this.parent = parent;
        this.setting = setting;
        // The entry list is static and built once, on the first construction; every later screen
        // reuses it.
        if (allEntries == null) allEntries = buildEntries();
    }

    /**
     * If b.method_8389() equals class_1802.field_8162, icon holds class_1799.field_8037; rows
     * whose icon reports method_7960() true get a tinted square instead of an item.
     */
    private record Entry(class_2248 block, String id, String name, class_1799 icon) {}
    private static List<Entry> allEntries;

    /**
     * Walks class_7923.field_41175, skipping three fixed class_2246 entries, and records each
     * one's method_10221 id string and its display name. It sorts by lower-cased name in
     * Locale.ROOT, so the order does not depend on the user's locale.
     */
    private static List<Entry> buildEntries() {
        List<Entry> list = new ArrayList<>();
        for (class_2248 b : class_7923.field_41175) {
            if (b == class_2246.field_10124 || b == class_2246.field_10543 || b == class_2246.field_10243) continue;
            String id = class_7923.field_41175.method_10221(b).toString();
            String name = b.method_9518().getString();
            class_1799 icon = b.method_8389() == class_1802.field_8162
                    ? class_1799.field_8037 : new class_1799(b.method_8389());
            list.add(new Entry(b, id, name, icon));
        }
        list.sort(Comparator.comparing(e -> e.name().toLowerCase(Locale.ROOT)));
        return list;
    }

    /**
     * Linear scan, so each call costs O(n). Returns null for an id that has no entry, such as one
     * of the skipped blocks.
     */
    private static Entry entryFor(String id) {
        for (Entry e : allEntries) if (e.id().equals(id)) return e;
        return null;
    }

    @Override
    protected void initScaled() {
        // The panel is centred; py is kept at 4 or more, so on a 250-high screen (250-270)/2 = -10
        // becomes 4 and the header stays on screen.
        px = (field_22789 - W) / 2f;
        py = Math.max(4, (field_22790 - H) / 2f);
    }

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {} // backdrop is drawn in renderScaled

    /**
     * A blank query returns the shared allEntries list itself, so callers must only read it. Names
     * are lower-cased before matching but ids are not, so a query of "OAK" matches via "oak".
     */
    private List<Entry> filtered() {
        String q = cfg.blockSearch.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return allEntries;
        List<Entry> out = new ArrayList<>();
        for (Entry e : allEntries) {
            if (e.name().toLowerCase(Locale.ROOT).contains(q)
                    || e.id().contains(q)) out.add(e);
        }
        return out;
    }

    /**
     * Order follows the key order of setting.getBlocks(). Ids without an entry are dropped, so the
     * count shown can be smaller than the map.
     */
    private List<Entry> selected() {
        List<Entry> out = new ArrayList<>();
        for (String id : setting.getBlocks().keySet()) {
            Entry e = entryFor(id);
            if (e != null) out.add(e);
        }
        return out;
    }

    @Override
    protected void renderScaled(class_332 g, int mouseX, int mouseY, float delta) {
        long now = System.nanoTime();
        // dt is in seconds and capped at 0.1, so after a stall the animations advance by at most a
        // tenth of a second.
        float dt = lastFrame == 0 ? 0 : Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        open = Anim.approach(open, 1f, dt, 13f);
        pickerOpen = Anim.approach(pickerOpen, picking != null ? 1f : 0f, dt, 16f);
        // The eased open value is used as the alpha multiplier for everything drawn below, and it
        // also drives the pop-in scale.
        float e = Anim.easeOutCubic(open);

        // Cleared before the lists redraw, so stale rectangles from the previous frame cannot
        // catch clicks.
        rowHits.clear();
        g.method_25296(0, 0, field_22789, field_22790, Colors.withAlpha(0x50000000, e), Colors.withAlpha(0x70000000, e));

        g.method_51448().pushMatrix();
        float cx = px + W / 2, cy = py + H / 2;
        // The panel scales from 0.94 up to 1 around its centre while an 8-unit downward offset
        // fades out; at e = 0.5 the scale is 0.97 and the offset is 4.
        float sc = 0.94f + 0.06f * e;
        g.method_51448().translate(cx, cy + (1 - e) * 8);
        g.method_51448().scale(sc, sc);
        g.method_51448().translate(-cx, -cy);

        Render2D.shadow(g, px, py, W, H, RADIUS, 10, 0.6f * e);
        Render2D.roundRect(g, px - 1, py - 1, W + 2, H + 2, RADIUS + 1, Colors.withAlpha(0x1FFFFFFF, e));
        Render2D.roundRect(g, px, py, W, H, RADIUS, Colors.withAlpha(Colors.PANEL, e));

        boolean blocked = picking != null;
        // While the picker is open, the panel receives mouse coordinates of -1000 so nothing under
        // the modal highlights; drawPicker gets the real coordinates.
        int mx = blocked ? -1000 : mouseX, my = blocked ? -1000 : mouseY;

        drawHeader(g, mx, my, e);

        float colTop = py + HEADER_H + 4;
        float leftW = 236, leftX = px + PAD;
        // The left column is a fixed 236 wide, and the right column takes the rest: rightX = px +
        // 256 and rightW = (px + 390) - (px + 256) = 134.
        float rightX = leftX + leftW + PAD, rightW = (px + W - PAD) - rightX;
        float bottom = py + H - FOOTER_H;

        // ---- Left: all blocks + search
        List<Entry> all = filtered();
        drawColumnTitle(g, "ALL BLOCKS", String.valueOf(all.size()), leftX, colTop, leftW, e);
        searchX = leftX; searchY = colTop + 14; searchW = leftW;
        drawSearch(g, mx, my, dt, e);
        // The list fills whatever height remains between the search field and the footer.
        allX = leftX; allY = searchY + SEARCH_H + 6; allW = leftW; allH = bottom - allY;
        drawList(g, ListKind.ALL, all, allX, allY, allW, allH, mx, my, dt, e);

        // ---- Right: selected blocks
        List<Entry> sel = selected();
        String selTitle = sel.size() + " SELECTED";
        Fonts.draw(g, selTitle, rightX + (rightW - Fonts.width(selTitle, true, 0.68f)) / 2f,
                colTop + 2, Colors.withAlpha(sel.isEmpty() ? 0xFF5A5F6E : Colors.ACCENT, e), true, 0.68f);
        selX = rightX; selY = colTop + 14; selW = rightW; selH = bottom - selY;
        Render2D.roundRect(g, selX, selY, selW, selH, 7, Colors.withAlpha(Colors.SURFACE_SUNKEN, e));
        if (sel.isEmpty()) {
            String msg = "Nothing selected";
            float w = Fonts.width(msg, false, 0.75f);
            Fonts.draw(g, msg, selX + (selW - w) / 2f, selY + 12,
                    Colors.withAlpha(0xFF5A5F6E, e), false, 0.75f);
        }
        // The selected list is drawn 3 units inside its sunken box, so row hits use the inset
        // rectangle while wheel scrolling tests the outer selX rectangle.
        drawList(g, ListKind.SELECTED, sel, selX + 3, selY + 3, selW - 6, selH - 6, mx, my, dt, e);

        // ---- Footer hint
        String hint = "Left: select   ·   Right: color   ·   Esc: back";
        float hs = 0.62f;
        float hw = Fonts.width(hint, false, hs);
        Fonts.draw(g, hint, px + (W - hw) / 2f, bottom + (FOOTER_H - 8 * hs) / 2f,
                Colors.withAlpha(0xFF5A5F6E, e), false, hs);

        g.method_51448().popMatrix();

        // Drawn after popMatrix, so the panel's scale does not apply to the picker; its alpha is
        // the picker's own eased progress multiplied by the panel's e.
        if (pickerOpen > 0.01f && picking != null) {
            drawPicker(g, mouseX, mouseY, Anim.easeOutCubic(pickerOpen) * e);
        }
    }

    private void drawHeader(class_332 g, int mx, int my, float e) {
        // The back button position is stored here so mouseClickedScaled can hit-test the same
        // 16×16 square.
        backX = px + PAD; backY = py + 9;
        boolean bh = Render2D.inside(mx, my, backX, backY, 16, 16);
        Render2D.roundRect(g, backX, backY, 16, 16, 8, Colors.withAlpha(bh ? Colors.SURFACE_HOVER : Colors.SURFACE, e));
        String arrow = "‹";
        Fonts.draw(g, arrow, backX + (16 - Fonts.width(arrow, true)) / 2f, backY + 3.5f,
                Colors.withAlpha(bh ? 0xFFF2F3F7 : 0xFF8C91A1, e), true);
        float tx = backX + 22;
        Fonts.draw(g, "Blocks", tx, backY - 1, Colors.withAlpha(0xFFF2F3F7, e), true);
        Fonts.draw(g, "Block ESP", tx, backY + 9.5f, Colors.withAlpha(Colors.ACCENT, e), false, 0.7f);
        Render2D.hGradient(g, px + PAD, py + HEADER_H - 4, W - PAD * 2, 0.75f,
                Colors.withAlpha(Colors.ACCENT, 0.5f * e), Colors.withAlpha(Colors.ACCENT_2, 0.5f * e));
    }

    private void drawColumnTitle(class_332 g, String title, String count, float x, float y, float w, float e) {
        Fonts.draw(g, title, x + 2, y + 2, Colors.withAlpha(0xFF5A5F6E, e), true, 0.68f);
        Fonts.draw(g, count, x + w - 2 - Fonts.width(count, false, 0.68f), y + 2,
                Colors.withAlpha(0xFF5A5F6E, e), false, 0.68f);
    }

    private float searchFocusAnim;
    private void drawSearch(class_332 g, int mx, int my, float dt, float e) {
        boolean hovered = Render2D.inside(mx, my, searchX, searchY, searchW, SEARCH_H);
        searchFocusAnim = Anim.approach(searchFocusAnim, searchFocused ? 1f : 0f, dt, 16f);
        // The border blends from the idle or hover grey toward the accent colour as the focus
        // animation rises.
        int border = Colors.lerp(hovered ? 0x30FFFFFF : 0x1AFFFFFF, Colors.ACCENT, searchFocusAnim);
        Render2D.roundRect(g, searchX - 1, searchY - 1, searchW + 2, SEARCH_H + 2, 7, Colors.withAlpha(border, e));
        Render2D.roundRect(g, searchX, searchY, searchW, SEARCH_H, 6, Colors.withAlpha(Colors.SURFACE, e));

        // Magnifier glyph
        int iconColor = Colors.withAlpha(Colors.lerp(0xFF5A5F6E, Colors.ACCENT, searchFocusAnim), e);
        float ix = searchX + 7, iy = searchY + 5;
        // The magnifier is a filled circle with a smaller circle in the surface colour inside it,
        // forming a ring, plus two small dots for the handle.
        Render2D.roundRect(g, ix, iy, 7, 7, 3.5f, iconColor);
        Render2D.roundRect(g, ix + 1.25f, iy + 1.25f, 4.5f, 4.5f, 2.25f, Colors.withAlpha(Colors.SURFACE, e));
        Render2D.roundRect(g, ix + 5.6f, iy + 5.6f, 1.6f, 1.6f, 0.8f, iconColor);
        Render2D.roundRect(g, ix + 6.6f, iy + 6.6f, 1.6f, 1.6f, 0.8f, iconColor);

        float textX = searchX + 20, textY = searchY + (SEARCH_H - 8) / 2f;
        String q = cfg.blockSearch;
        if (q.isEmpty()) {
            Fonts.draw(g, "Search...", textX, textY, Colors.withAlpha(0xFF5A5F6E, e), false);
            drawCaret(g, textX, searchY + 4, e);
        } else {
            String shown = q;
            // Keep the end of the query visible when it overflows.
            while (shown.length() > 1 && Fonts.width(shown, false) > searchW - 40) shown = shown.substring(1);
            Fonts.draw(g, shown, textX, textY, Colors.withAlpha(0xFFF2F3F7, e), false);
            drawCaret(g, textX + Fonts.width(shown, false) + 1, searchY + 4, e);
            // Clear button
            float ccx = searchX + searchW - 10, ccy = searchY + SEARCH_H / 2f;
            boolean ch = Render2D.inside(mx, my, searchX + searchW - 18, searchY, 18, SEARCH_H);
            Render2D.roundRect(g, ccx - 6, ccy - 6, 12, 12, 6, Colors.withAlpha(ch ? 0x30FFFFFF : 0x14FFFFFF, e));
            Render2D.drawX(g, ccx, ccy, 6f, 1.25f, Colors.withAlpha(ch ? 0xFFF2F3F7 : 0xFF8C91A1, e));
        }
    }

    private void drawCaret(class_332 g, float x, float y, float e) {
        if (!searchFocused) return;
        long ms = (System.nanoTime() - caretReset) / 1_000_000L;
        // After 500 ms solid, alpha follows 0.5 + 0.5·cos(ms·1.6π/1000), a 1250 ms cycle. At ms =
        // 500 this gives about 0.1, so the first blink starts already dimmed.
        float blink = ms < 500 ? 1f : (float) (0.5 + 0.5 * Math.cos(ms / 1000.0 * Math.PI * 1.6));
        Render2D.roundRect(g, x, y, 1, 10, 0, Colors.withAlpha(Colors.ACCENT, e * blink));
    }

    private void drawList(class_332 g, ListKind kind, List<Entry> list, float x, float y, float w, float h,
                          int mx, int my, float dt, float e) {
        // Example: 100 rows × 18 = 1800 of content in a 200-high list gives max = 1600; when the
        // content fits, max is 0 and no scrolling is possible.
        float content = list.size() * ROW_H;
        float max = Math.max(0, content - h);
        float scroll;
        if (kind == ListKind.ALL) {
            // Clamping the target every frame pulls the scroll back into range when the search
            // narrows the list.
            scrollAllTarget = Math.max(0, Math.min(max, scrollAllTarget));
            scrollAll = Anim.approach(scrollAll, scrollAllTarget, dt, 18f);
            scroll = scrollAll;
        } else {
            scrollSelTarget = Math.max(0, Math.min(max, scrollSelTarget));
            scrollSel = Anim.approach(scrollSel, scrollSelTarget, dt, 18f);
            scroll = scrollSel;
        }

        // The scissor rectangle is rounded outward to whole pixels, so rows that are partly
        // scrolled out are clipped at the list edges.
        g.method_44379((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(x + w), (int) Math.ceil(y + h));
        int first = Math.max(0, (int) (scroll / ROW_H));
        // Only rows that intersect the viewport are drawn: with scroll 40 and h 100, first = 2 and
        // last = min(size, 140/18 + 1) = 8.
        int last = Math.min(list.size(), (int) ((scroll + h) / ROW_H) + 1);
        boolean inList = Render2D.inside(mx, my, x, y, w, h);
        for (int i = first; i < last; i++) {
            Entry en = list.get(i);
            float ry = y + i * ROW_H - scroll;
            boolean hov = inList && Render2D.inside(mx, my, x, ry, w, ROW_H);
            String key = kind.name() + en.id();
            float ha = Anim.approach(hoverAnim.getOrDefault(key, 0f), hov ? 1f : 0f, dt, 20f);
            hoverAnim.put(key, ha);
            // Selection is read from the setting rather than from the list kind, so the ALL list
            // can also mark chosen blocks.
            boolean isSel = setting.contains(en.id());
            int rgb = setting.getColor(en.id());

            if (ha > 0.01f) {
                Render2D.roundRect(g, x, ry + 1, w, ROW_H - 2, 5, Colors.withAlpha(Colors.SURFACE_HOVER, e * ha));
            }
            if (kind == ListKind.ALL && isSel) {
                // OR-ing in 0xFF000000 forces an opaque base colour, and withAlpha then applies
                // the fade.
                Render2D.roundRect(g, x, ry + 1, w, ROW_H - 2, 5, Colors.withAlpha(0xFF000000 | rgb, e * 0.12f));
                Render2D.roundRect(g, x + 1, ry + 5, 2, ROW_H - 10, 1, Colors.withAlpha(0xFF000000 | rgb, e));
            }

            // Block icon
            float iconX = x + 6, iconY = ry + 3;
            if (!en.icon().method_7960()) {
                g.method_51448().pushMatrix();
                g.method_51448().translate(iconX, iconY);
                g.method_51448().scale(0.75f, 0.75f);
                g.method_51427(en.icon(), 0, 0);
                g.method_51448().popMatrix();
            } else {
                Render2D.roundRect(g, iconX + 1, iconY + 1, 10, 10, 2, Colors.withAlpha(0xFF000000 | rgb, e * 0.6f));
            }

            float nameX = iconX + 17;
            // The right padding reserves space for the colour dot, plus the remove mark in the
            // selected list.
            float rightPad = kind == ListKind.SELECTED ? 26 : 22;
            String name = Fonts.ellipsize(en.name(), w - (nameX - x) - rightPad, false, 0.82f);
            // Rows in the selected list, and chosen rows in the ALL list, are always bright; other
            // rows fade up with hover.
            int nameColor = isSel || kind == ListKind.SELECTED ? 0xFFF2F3F7
                    : Colors.lerp(0xFF8C91A1, 0xFFF2F3F7, ha);
            Fonts.draw(g, name, nameX, ry + (ROW_H - 8 * 0.82f) / 2f - 0.5f,
                    Colors.withAlpha(nameColor, e), false, 0.82f);

            if (isSel) {
                float dot = kind == ListKind.SELECTED ? 9 : 6;
                float dx = x + w - (kind == ListKind.SELECTED ? 22 : 12), dy = ry + (ROW_H - dot) / 2;
                Render2D.roundRect(g, dx - 1.5f, dy - 1.5f, dot + 3, dot + 3, (dot + 3) / 2, Colors.withAlpha(0xFF000000 | rgb, e * 0.3f));
                Render2D.roundRect(g, dx, dy, dot, dot, dot / 2, Colors.withAlpha(0xFF000000 | rgb, e));
            }

            // The × only shows on hover, but a left click anywhere on a selected row removes it.
            if (kind == ListKind.SELECTED && ha > 0.05f) {
                // remove "×"
                Fonts.draw(g, "×", x + w - 9, ry + 4, Colors.withAlpha(0xFF8C91A1, e * ha), false, 0.85f);
            }

            // The hit rectangle is clipped to the list's visible area, so a partly hidden row
            // cannot take clicks outside the list.
            float top = Math.max(ry, y), bot = Math.min(ry + ROW_H, y + h);
            if (bot > top) rowHits.add(new RowHit(kind, en, x, top, w, bot - top));
        }
        g.method_44380();

        // scrollbar
        if (max > 0.5f) {
            // Thumb height is proportional to the visible fraction, with a minimum of 16: h = 200
            // and content = 1800 give about 22.2. Its top maps scroll/max onto the remaining
            // track.
            float thumbH = Math.max(16, h * h / content);
            float ty = y + (scroll / max) * (h - thumbH);
            Render2D.roundRect(g, x + w + (kind == ListKind.ALL ? 3 : 1), ty, 2, thumbH, 1, Colors.withAlpha(0x40FFFFFF, e));
        }
    }

    private enum ListKind { ALL, SELECTED }

    private record RowHit(ListKind kind, Entry entry, float x, float y, float w, float h) {
        boolean contains(double mx, double my) { return Render2D.inside(mx, my, x, y, w, h); }
    }

    // ---- Color picker modal ----

    private void openPicker(Entry en) {
        // A right click on an unselected block adds it first, so the colour being edited belongs
        // to a stored entry; the current colour is then loaded as HSV.
        if (!setting.contains(en.id())) setting.add(en.id());
        picking = en;
        float[] hsv = Colors.rgbToHsv(setting.getColor(en.id()));
        hue = hsv[0]; sat = hsv[1]; val = hsv[2];
    }

    /**
     * Resetting dragPart stops a held drag from editing after the picker closes.
     */
    private void closePicker() { picking = null; dragPart = 0; cfg.save(); }

    private void applyPicker() {
        // Colours are written to the setting on every drag step; closing the picker by any route
        // keeps the last colour.
        if (picking != null) setting.setColor(picking.id(), Colors.hsvToRgb(hue, sat, val));
    }

    private void drawPicker(class_332 g, int mx, int my, float a) {
        g.method_25294(0, 0, field_22789, field_22790, Colors.withAlpha(0x60000000, a));
        // The picker is centred on the panel and scales from 0.92 up to 1 around its own centre as
        // it opens.
        pkX = px + (W - PK_W) / 2; pkY = py + (H - PK_H) / 2;
        g.method_51448().pushMatrix();
        float cx = pkX + PK_W / 2, cy = pkY + PK_H / 2;
        float sc = 0.92f + 0.08f * a;
        g.method_51448().translate(cx, cy);
        g.method_51448().scale(sc, sc);
        g.method_51448().translate(-cx, -cy);

        Render2D.shadow(g, pkX, pkY, PK_W, PK_H, 9, 8, 0.6f * a);
        Render2D.roundRect(g, pkX - 1, pkY - 1, PK_W + 2, PK_H + 2, 10, Colors.withAlpha(0x26FFFFFF, a));
        Render2D.roundRect(g, pkX, pkY, PK_W, PK_H, 9, Colors.withAlpha(0xFA12141C, a));

        int rgb = Colors.hsvToRgb(hue, sat, val);
        // Header
        String title = Fonts.ellipsize(picking.name(), 128, true, 0.85f);
        Fonts.draw(g, title, pkX + 10, pkY + 8, Colors.withAlpha(0xFFF2F3F7, a), true, 0.85f);
        Render2D.roundRect(g, pkX + PK_W - 22, pkY + 7, 12, 12, 6, Colors.withAlpha(0xFF000000 | rgb, a));

        // SV box
        svX = pkX + 10; svY = pkY + 24; svW = 130; svH = 80;
        // The SV box is 130 one-unit columns: column i uses saturation i/129, shading from full
        // value at the top to black at the bottom, so column 0 is white-topped and column 129 is
        // fully saturated.
        int cols = (int) svW;
        for (int i = 0; i < cols; i++) {
            float s = (float) i / (cols - 1);
            int top = 0xFF000000 | Colors.hsvToRgb(hue, s, 1f);
            g.method_25296((int) svX + i, (int) svY, (int) svX + i + 1, (int) (svY + svH),
                    Colors.withAlpha(top, a), Colors.withAlpha(0xFF000000, a));
        }
        // The knob places saturation along x and inverted value along y, matching how
        // updatePickerDrag maps the pointer.
        float kx = svX + sat * svW, ky = svY + (1 - val) * svH;
        Render2D.roundRect(g, kx - 4, ky - 4, 8, 8, 4, Colors.withAlpha(0xFFFFFFFF, a));
        Render2D.roundRect(g, kx - 2.5f, ky - 2.5f, 5, 5, 2.5f, Colors.withAlpha(0xFF000000 | rgb, a));

        // Hue strip
        hueX = svX + svW + 8; hueY = svY; hueW = 10; hueH = svH;
        // The hue strip has 80 one-unit rows, with row j at hue j/80, so hue 0 is at the top and
        // the marker sits at hueY + hue·hueH.
        int rows = (int) hueH;
        for (int j = 0; j < rows; j++) {
            int c = 0xFF000000 | Colors.hsvToRgb((float) j / rows, 1f, 1f);
            g.method_25294((int) hueX, (int) hueY + j, (int) (hueX + hueW), (int) hueY + j + 1, Colors.withAlpha(c, a));
        }
        float hy = hueY + hue * hueH;
        Render2D.roundRect(g, hueX - 1.5f, hy - 2, hueW + 3, 4, 2, Colors.withAlpha(0xFFFFFFFF, a));

        // Hex preview + Done
        String hex = String.format("#%06X", rgb);
        Fonts.draw(g, hex, svX, svY + svH + 10, Colors.withAlpha(0xFF8C91A1, a), false, 0.85f);

        doneW = 44; doneH = 16; doneX = pkX + PK_W - 10 - doneW; doneY = svY + svH + 6;
        boolean dh = Render2D.inside(mx, my, doneX, doneY, doneW, doneH);
        Render2D.roundRect(g, doneX, doneY, doneW, doneH, 5, Colors.withAlpha(dh ? Colors.ACCENT_HOVER : Colors.ACCENT, a));
        float dw = Fonts.width("Done", true, 0.8f);
        Fonts.draw(g, "Done", doneX + (doneW - dw) / 2f, doneY + 4.5f, Colors.withAlpha(0xFFFFFFFF, a), true, 0.8f);

        g.method_51448().popMatrix();
    }

    private void updatePickerDrag(double mx, double my) {
        if (dragPart == 1) {
            // The pointer is mapped into the box and clamped, so dragging past an edge pins the
            // value at 0 or 1.
            sat = clamp01((float) ((mx - svX) / svW));
            val = 1f - clamp01((float) ((my - svY) / svH));
            applyPicker();
        } else if (dragPart == 2) {
            hue = clamp01((float) ((my - hueY) / hueH));
            // Hue is held just under 1, within the range the strip draws, whose last row is 79/80.
            if (hue >= 1f) hue = 0.9999f;
            applyPicker();
        }
    }

    private static float clamp01(float v) { return Math.max(0, Math.min(1, v)); }

    @Override
    protected boolean mouseClickedScaled(class_11909 event, boolean doubleClick) {
        double mx = event.comp_4798(), my = event.comp_4799();
        int button = event.method_74245();

        // Clicks within 3 units of the SV box or the hue strip start a drag. Done, or a click
        // outside the picker, closes it; any other click inside is consumed.
        if (picking != null) {
            if (Render2D.inside(mx, my, svX - 3, svY - 3, svW + 6, svH + 6)) { dragPart = 1; updatePickerDrag(mx, my); return true; }
            if (Render2D.inside(mx, my, hueX - 3, hueY - 3, hueW + 6, hueH + 6)) { dragPart = 2; updatePickerDrag(mx, my); return true; }
            if (Render2D.inside(mx, my, doneX, doneY, doneW, doneH) || !Render2D.inside(mx, my, pkX, pkY, PK_W, PK_H)) {
                closePicker();
                return true;
            }
            return true;
        }

        if (Render2D.inside(mx, my, backX, backY, 16, 16)) { method_25419(); return true; }

        boolean onSearch = Render2D.inside(mx, my, searchX, searchY, searchW, SEARCH_H);
        if (onSearch) {
            // A click in the clear strip, or a right click anywhere on the field, empties the
            // query; either way the field takes focus.
            if (!cfg.blockSearch.isEmpty() && (mx > searchX + searchW - 18 || button == 1)) {
                setSearch("");
            }
            searchFocused = true;
            caretReset = System.nanoTime();
            return true;
        }
        // Any click outside the search field removes its focus.
        searchFocused = false;

        // Rows are tested from the last one added, so rows in the SELECTED column are checked
        // before rows in the ALL column.
        for (int i = rowHits.size() - 1; i >= 0; i--) {
            RowHit h = rowHits.get(i);
            if (h.contains(mx, my)) {
                // A right click opens the picker. A left click removes the block in the SELECTED
                // list and toggles it in the ALL list. A click with any other button on a row
                // still saves.
                if (button == 1) {
                    openPicker(h.entry());
                } else if (button == 0) {
                    if (h.kind() == ListKind.SELECTED) setting.remove(h.entry().id());
                    else setting.toggle(h.entry().id());
                }
                cfg.save();
                return true;
            }
        }
        // Clicks that hit nothing are still reported as handled.
        return true;
    }

    @Override
    protected boolean mouseDraggedScaled(class_11909 event, double dx, double dy) {
        if (picking != null && dragPart != 0) updatePickerDrag(event.comp_4798(), event.comp_4799());
        return true;
    }

    @Override
    protected boolean mouseReleasedScaled(class_11909 event) {
        dragPart = 0;
        return true;
    }

    @Override
    protected boolean mouseScrolledScaled(double mx, double my, double horizontal, double vertical) {
        if (picking != null) return true;
        // Each wheel notch moves the target by 2.5 rows (45 units); a positive vertical value
        // scrolls toward the top, and drawList clamps the result.
        if (Render2D.inside(mx, my, allX, allY, allW, allH)) scrollAllTarget -= (float) vertical * ROW_H * 2.5f;
        else if (Render2D.inside(mx, my, selX, selY, selW, selH)) scrollSelTarget -= (float) vertical * ROW_H * 2.5f;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        boolean ctrl = (event.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0;

        // With the picker open, only Esc and the two Enter keys act, closing it and keeping the
        // colour; every other key is swallowed.
        if (picking != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_ENTER
                    || key == GLFW.GLFW_KEY_KP_ENTER) closePicker();
            return true;
        }

        // While the search field is focused, Esc, Enter and Tab only remove focus and do not leave
        // the screen. Backspace drops one character, or with Ctrl clears the whole query.
        if (searchFocused) {
            if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_ENTER
                    || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_TAB) {
                searchFocused = false;
            } else if (key == GLFW.GLFW_KEY_BACKSPACE && !cfg.blockSearch.isEmpty()) {
                setSearch(ctrl ? "" : withoutLastChar(cfg.blockSearch));
            }
            return true;
        }

        // Without focus, Esc leaves the screen, and Backspace on a non-empty query refocuses the
        // field and deletes a character.
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        if (key == GLFW.GLFW_KEY_BACKSPACE && !cfg.blockSearch.isEmpty()) {
            searchFocused = true;
            setSearch(withoutLastChar(cfg.blockSearch));
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        if (picking != null) return true;
        int cp = event.comp_4793();
        // Control characters below 32 and DEL (127) are ignored. When the field is unfocused, only
        // a letter or digit starts a search, and any other character is left unhandled.
        if (cp < 32 || cp == 127) return false;
        if (!searchFocused) {
            // typing a letter or digit anywhere starts a search
            if (!Character.isLetterOrDigit(cp)) return false;
            searchFocused = true;
        }
        // The query is capped at 40 UTF-16 units; a code point outside the BMP is appended as two
        // chars via Character.toChars.
        if (cfg.blockSearch.length() < 40) setSearch(cfg.blockSearch + new String(Character.toChars(cp)));
        return true;
    }

    /**
     * Any change to the query sends the ALL list back to the top and restarts the caret's solid
     * phase.
     */
    private void setSearch(String s) {
        cfg.blockSearch = s;
        scrollAllTarget = 0;
        caretReset = System.nanoTime();
    }

    @Override
    public void method_25419() {
        // Saves, then shows the parent screen.
        cfg.save();
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25432() {
        // Saves again before the superclass teardown, so edits persist however the screen is
        // dismissed.
        cfg.save();
        super.method_25432();
    }
}
