package com.draletro.client.gui;

import com.draletro.LightAddon;
import com.draletro.client.LightAddonClient;
import com.draletro.client.config.Config;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.module.ModuleManager;
import com.draletro.client.setting.BlockListSetting;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.ButtonSetting;
import com.draletro.client.setting.KeybindSetting;
import com.draletro.client.setting.ModeSetting;
import com.draletro.client.setting.RangeSetting;
import com.draletro.client.setting.Setting;
import com.draletro.client.setting.SliderSetting;
import com.draletro.client.setting.TextSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Draggable, animated settings panel for all modules. Every hit rectangle is rebuilt during
 * render, so input is always tested against the most recent frame's layout. Panel position,
 * scroll, search text and expanded modules are read from and written back to Config.
 */
@Environment(EnvType.CLIENT)
public class ClickGuiScreen extends ScaledScreen {

    private static final class_2960 LOGO = LightAddon.id("textures/gui/logo.png");
    private static final float W = 224f;
    private static final float RADIUS = 16f;
    private static final float PAD = 10f;
    private static final float HEADER_H = 36f;
    private static final float SEARCH_H = 20f;
    private static final float CAT_H = 18f;
    private static final float ROW_H = 30f;
    private static final float SET_H = 20f;
    private static final float ROW_GAP = 4f;
    private static final float FOOTER_H = 6f;

    private static final float MAX_LIST_H = 240f;

    @Environment(EnvType.CLIENT)
    private enum HitType { HEADER, SEARCH, CLEAR_SEARCH, MODULE, KEYBIND, BOOLEAN, SLIDER, BLOCKS, TEXT, MODE, FRIENDS, BUTTON, RANGE, PANIC, CONFIGS, THEME }

    /**
     * A clickable rectangle recorded while drawing. The module and setting fields are null for
     * hits that do not belong to one.
     */
    @Environment(EnvType.CLIENT)
    private record Hit(HitType type, float x, float y, float w, float h, Module module, Setting setting) {
        boolean contains(double mx, double my) {
            return Render2D.inside(mx, my, x, y, w, h);
        }
    }

    /**
     * Per-module animation values, each eased toward 0 or 1. The per-setting maps fill lazily as
     * settings are drawn.
     */
    @Environment(EnvType.CLIENT)
    private static final class ModAnim {
        float hover;
        float toggle;
        float expand;
        final Map<Setting, Float> settingHover = new HashMap<>();
        final Map<Setting, Float> settingOn = new HashMap<>();
    }

    private final Config cfg = Config.get();
    private final Map<Module, ModAnim> anims = new HashMap<>();
    /**
     * Cleared at the start of every renderScaled and refilled in draw order. hitAt relies on that
     * order to give later, topmost entries priority.
     */
    private final List<Hit> hits = new ArrayList<>();

    private float px, py;
    private boolean dragging;
    private double dragDX, dragDY;

    private float open;
    private boolean closing;
    private long closeStartNanos;
    private long lastFrameNanos;

    private long caretResetNanos = System.nanoTime();

    /**
     * scroll eases toward scrollTarget, and only scrollTarget is stored in cfg. The input handlers
     * move the target, never scroll directly.
     */
    private float scroll, scrollTarget;
    /**
     * Negative means no frame has been drawn yet. The first frame snaps to the target height
     * instead of growing from zero.
     */
    private float listH = -1f;
    private float searchFocus, searchHover;
    /**
     * Seeded from the current panic state so the switch does not animate when the screen opens.
     */
    private float panicAnim = ModuleManager.isPanic() ? 1f : 0f;
    private float lastDt;
    private float listX, listY, listW, listVisibleH;
    private KeybindSetting listening;
    /**
     * Set after a key press was used to capture a keybind. The character event from the same press
     * is then dropped instead of reaching the search box or a text field.
     */
    private boolean swallowNextChar;
    private TextSetting editingText;
    private SliderSetting draggingSlider;
    /**
     * Track left x and width from the last draw, used to map mouse x to progress. There is no
     * entry until the slider has been drawn once.
     */
    private final Map<SliderSetting, float[]> sliderTracks = new HashMap<>();
    private RangeSetting draggingRange;
    private boolean draggingHigh;
    private final Map<RangeSetting, float[]> rangeTracks = new HashMap<>();
    private float friendsBtnX, friendsBtnY;

    /**
     * Animations start at their final values so reopening does not replay toggle and expand
     * transitions. The search text is kept but always starts unfocused.
     */
    public ClickGuiScreen() {
        super(class_2561.method_43470("Light Addon"));
        for (Module m : ModuleManager.getModules()) {
            ModAnim a = new ModAnim();
            a.toggle = m.isEnabled() ? 1f : 0f;
            a.expand = cfg.expanded.contains(m.getName()) ? 1f : 0f;
            anims.put(m, a);
        }
        this.scroll = this.scrollTarget = cfg.scroll;
        cfg.searchFocused = false;
    }

    @Override
    protected void initScaled() {
        // A negative stored coordinate means the panel was never placed. The default centres it
        // horizontally, one sixth down: a width of 480 gives px = (480 - 224) / 2 = 128.
        if (cfg.panelX < 0 || cfg.panelY < 0) {
            px = (field_22789 - W) / 2f;
            py = field_22790 / 6f;
        } else {
            px = cfg.panelX;
            py = cfg.panelY;
        }
        clampPanel();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void renderScaled(class_332 g, int mouseX, int mouseY, float delta) {
        long now = System.nanoTime();
        // The first frame uses dt = 0, and a stall is capped at 0.1 s so animations do not jump.
        float dt = lastFrameNanos == 0 ? 0f : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;
        lastDt = dt;
        // Closing uses a faster rate (20) than opening (13). method_25393 waits for this value to
        // approach 0.
        open = Anim.approach(open, closing ? 0f : 1f, dt, closing ? 20f : 13f);
        float e = Anim.easeOutCubic(open);
        hits.clear();

        g.method_25296(0, 0, field_22789, field_22790,
            Colors.withAlpha(0x50000000, e), Colors.withAlpha(0x70000000, e));

        List<Module> mods = filteredModules();
        float contentH = contentHeight(mods);
        float targetListH = Math.min(contentH, MAX_LIST_H);
        // Only the first frame snaps. Later frames animate height changes caused by filtering or
        // expanding.
        listH = listH < 0 ? targetListH : Anim.approach(listH, targetListH, dt, 16f);
        float maxScroll = Math.max(0, contentH - targetListH);
        // Re-clamped every frame because the content can shrink (search, collapse) after the
        // target was set by scrolling.
        scrollTarget = clamp(scrollTarget, 0, maxScroll);
        scroll = Anim.approach(scroll, scrollTarget, dt, 18f);

        // Panel height is header 36 + search 20 + an 8 gap + the list + a 6 footer. With a full
        // 240 list that is 310. mouseScrolledScaled repeats this sum.
        float panelH = HEADER_H + SEARCH_H + 8f + listH + FOOTER_H;

        var ms = g.method_51448();
        ms.pushMatrix();
        float cx = px + W / 2f, cy = py + panelH / 2f;
        float sc = 0.92f + 0.08f * e;
        // Scales about the panel centre from 0.92 to 1 and slides up from 8 px below as the open
        // animation eases in.
        ms.translate(cx, cy + (1f - e) * 8f);
        ms.scale(sc, sc);
        ms.translate(-cx, -cy);

        Render2D.shadow(g, px, py, W, panelH, RADIUS, 4, 0.6f * e);
        Render2D.roundRect(g, px - 1, py - 1, W + 2, panelH + 2, RADIUS + 1, Colors.withAlpha(0x1FFFFFFF, e));
        Render2D.roundRect(g, px, py, W, panelH, RADIUS, Colors.withAlpha(Colors.PANEL, e));

        drawHeader(g, mouseX, mouseY, e);
        float searchY = py + HEADER_H;
        drawSearch(g, mouseX, mouseY, searchY, dt, e);

        // List geometry is stored in fields because addClippedHit and the setting draw helpers
        // read it.
        listX = px + 6;
        listW = W - 12;
        listY = searchY + SEARCH_H + 8f;
        listVisibleH = listH;
        drawList(g, mods, mouseX, mouseY, dt, e, contentH, maxScroll);

        // The bottom buttons sit 8 px below the panel, outside the list clip.
        drawFriendsButton(g, mouseX, mouseY, py + panelH + 8f, e);

        ms.popMatrix();
    }

    private void drawHeader(class_332 g, int mx, int my, float e) {
        float x = px + PAD;
        float y = py + 11f;

        var ms = g.method_51448();
        ms.pushMatrix();
        ms.translate(x, y);
        g.method_25291(class_10799.field_56883, LOGO, 0, 0, 0f, 0f, 15, 15, 15, 15, Colors.withAlpha(0xFFFFFFFF, e));
        ms.popMatrix();

        float tx = x + 21;
        Fonts.draw(g, "Light", tx, y - 1f, Colors.withAlpha(0xFFF2F3F7, e), true);
        Fonts.draw(g, "Addon", tx + Fonts.width("Light ", true), y - 1f, Colors.withAlpha(Colors.ACCENT, e), true);
        Fonts.draw(g, "Addon  ·  1.21.11", tx, y + 9.5f, Colors.withAlpha(0xFF5A5F6E, e), false, 0.7f);

        Render2D.hGradient(g, px + PAD, py + HEADER_H - 6, W - PAD * 2, 0.75f,
            Colors.withAlpha(Colors.ACCENT, 0.5f * e), Colors.withAlpha(Colors.ACCENT_2, 0.5f * e));

        // Registered before the panic pill, so where they overlap the later pill hit wins.
        hits.add(new Hit(HitType.HEADER, px, py, W, HEADER_H - 4, null, null));

        // Panic: header-right pill — label plus an iOS-style switch.
        boolean panic = ModuleManager.isPanic();
        // drawHeader has no dt parameter. It relies on renderScaled having stored lastDt before
        // calling it.
        panicAnim = Anim.approach(panicAnim, panic ? 1f : 0f, lastDt, 14f);
        String label = "Panic Mode";
        // An unbound key (NONE) appends no key name.
        if (listening == ModuleManager.PANIC_KEY) label = "Press a key...";
        else if (ModuleManager.PANIC_KEY.getKey() != KeybindSetting.NONE) label += "  [" + ModuleManager.PANIC_KEY.getKeyName() + "]";
        float ls = 0.72f, swW = 18f, swH = 10f;
        // Pill width is the label plus the 18 px switch plus 18 px of padding: 7 on the left, 6 on
        // the right and 5 between the label and the switch.
        float bw = Fonts.width(label, true, ls) + swW + 18f;
        float bh = 15f;
        float bx = px + W - PAD - bw, by = y;
        boolean hov = Render2D.inside(mx, my, bx, by, bw, bh);
        int bg = Colors.lerp(hov ? Colors.SURFACE_HOVER : Colors.SURFACE, 0xFF3A1418, panicAnim);
        Render2D.roundRect(g, bx, by, bw, bh, bh / 2f, Colors.withAlpha(bg, e));
        Fonts.draw(g, label, bx + 7f, by + 1.5f, Colors.withAlpha(Colors.lerp(0xFF8C91A1, 0xFFFF6B6B, panicAnim), e), true, ls);
        float sx = bx + bw - 6f - swW, sy = by + (bh - swH) / 2f;
        float te = Anim.easeInOut(panicAnim);
        Render2D.roundRect(g, sx, sy, swW, swH, swH / 2f, Colors.withAlpha(Colors.lerp(0xFF2A2E3A, 0xFFEF4444, te), e));
        float knob = swH - 4f;
        // Knob travel is swW - 4 - knob = 18 - 4 - 6 = 8 px from off to on.
        Render2D.roundRect(g, sx + 2f + te * (swW - 4f - knob), sy + 2f, knob, knob, knob / 2f, Colors.withAlpha(0xFFFFFFFF, e));
        hits.add(new Hit(HitType.PANIC, bx, by, bw, bh, null, null));
    }

    private void drawSearch(class_332 g, int mx, int my, float sy, float dt, float e) {
        float sx = px + PAD;
        float sw = W - PAD * 2;
        boolean hovered = Render2D.inside(mx, my, sx, sy, sw, SEARCH_H);

        searchFocus = Anim.approach(searchFocus, cfg.searchFocused ? 1f : 0f, dt, 16f);
        searchHover = Anim.approach(searchHover, hovered ? 1f : 0f, dt, 16f);

        int border = Colors.lerp(Colors.lerp(0x1AFFFFFF, 0x30FFFFFF, searchHover), Colors.ACCENT, searchFocus);
        Render2D.roundRect(g, sx - 1, sy - 1, sw + 2, SEARCH_H + 2, 7f, Colors.withAlpha(border, e));
        Render2D.roundRect(g, sx, sy, sw, SEARCH_H, 6f, Colors.withAlpha(Colors.SURFACE, e));

        int iconColor = Colors.withAlpha(Colors.lerp(0xFF5A5F6E, Colors.ACCENT, searchFocus), e);
        float ix = sx + 8f, iy = sy + 6f;
        Render2D.roundRect(g, ix, iy, 7f, 7f, 3.5f, iconColor);
        Render2D.roundRect(g, ix + 1.25f, iy + 1.25f, 4.5f, 4.5f, 2.25f, Colors.withAlpha(Colors.SURFACE, e));
        Render2D.roundRect(g, ix + 5.6f, iy + 5.6f, 1.6f, 1.6f, 0.8f, iconColor);
        Render2D.roundRect(g, ix + 6.6f, iy + 6.6f, 1.6f, 1.6f, 0.8f, iconColor);

        float textX = sx + 21f;
        float textY = sy + 6f;
        // The clear button reserves 14 px only while there is text to clear.
        float clearW = cfg.search.isEmpty() ? 0 : 14f;
        float avail = sw - 21f - 8f - clearW;
        if (cfg.search.isEmpty()) {
            Fonts.draw(g, "Search modules...", textX, textY, Colors.withAlpha(0xFF5A5F6E, e), false);
        } else {
            String shown = cfg.search;
            while (shown.length() > 1 && Fonts.width(shown, false) > avail) shown = shown.substring(1);
            Fonts.draw(g, shown, textX, textY, Colors.withAlpha(0xFFF2F3F7, e), false);
            float caretX = textX + Fonts.width(shown, false) + 1f;
            drawCaret(g, caretX, sy + 5f, e);
            float ccx = sx + sw - 11f, ccy = sy + SEARCH_H / 2f;
            boolean ch = Render2D.inside(mx, my, ccx - 8f, sy, 16f, SEARCH_H);
            Render2D.roundRect(g, ccx - 6f, ccy - 6f, 12f, 12f, 6f, Colors.withAlpha(ch ? 0x30FFFFFF : 0x14FFFFFF, e));
            Render2D.drawX(g, ccx, ccy, 6f, 1.25f, Colors.withAlpha(ch ? 0xFFF2F3F7 : 0xFF8C91A1, e));
        }
        // With empty text the caret sits at the start, over the placeholder.
        if (cfg.search.isEmpty()) drawCaret(g, textX, sy + 5f, e);

        hits.add(new Hit(HitType.SEARCH, sx, sy, sw, SEARCH_H, null, null));
        // Added after SEARCH so that in the overlapping right edge hitAt picks clear over focus.
        if (!cfg.search.isEmpty()) hits.add(new Hit(HitType.CLEAR_SEARCH, sx + sw - 19, sy, 19, SEARCH_H, null, null));
    }

    private void drawCaret(class_332 g, float x, float y, float e) {
        if (!cfg.searchFocused) return;
        // The caret stays solid for 500 ms after any edit or focus change, then pulses with a 2 /
        // 1.6 = 1.25 s period.
        long ms = (System.nanoTime() - caretResetNanos) / 1_000_000L;
        float blink = (float) (0.5 + 0.5 * Math.cos((ms / 1000.0) * Math.PI * 1.6));
        if (ms < 500) blink = 1f;
        Render2D.roundRect(g, x, y, 1f, 10f, 0f, Colors.withAlpha(Colors.ACCENT, e * blink));
    }

    private void drawList(class_332 g, List<Module> mods, int mx, int my, float dt, float e, float contentH, float maxScroll) {
        // Hover is suppressed while the panel is being dragged.
        boolean mouseInList = Render2D.inside(mx, my, listX, listY, listW, listVisibleH) && !dragging;

        // Clips the list area. Every exit path must reach the matching method_44380 after the
        // loop.
        g.method_44379((int) Math.floor(listX), (int) Math.floor(listY),
            (int) Math.ceil(listX + listW), (int) Math.ceil(listY + listVisibleH));

        float y = listY - scroll;

        // contentHeight returns 30 for an empty list, which leaves room for this message.
        if (mods.isEmpty()) {
            String msg = "No modules found";
            float w = Fonts.width(msg, false, 0.85f);
            Fonts.draw(g, msg, px + (W - w) / 2f, listY + 10f, Colors.withAlpha(0xFF5A5F6E, e), false, 0.85f);
        }

        Category current = null;
        for (Module m : mods) {
            // A header is emitted whenever the category changes. This relies on filteredModules
            // returning modules grouped by category; otherwise headers would repeat.
            if (m.getCategory() != current) {
                current = m.getCategory();
                int count = 0;
                for (Module o : mods) if (o.getCategory() == current) count++;
                Fonts.draw(g, current.getDisplayName().toUpperCase(Locale.ROOT),
                    listX + 6, y + 6, Colors.withAlpha(0xFF5A5F6E, e), true, 0.68f);
                String c = String.valueOf(count);
                Fonts.draw(g, c, listX + listW - 6 - Fonts.width(c, false, 0.68f), y + 6,
                    Colors.withAlpha(0xFF5A5F6E, e), false, 0.68f);
                y += CAT_H;
            }

            // Covers modules that were not present when the constructor seeded anims.
            ModAnim a = anims.computeIfAbsent(m, k -> new ModAnim());
            boolean expanded = cfg.expanded.contains(m.getName());
            boolean rowHovered = mouseInList && Render2D.inside(mx, my, listX, y, listW, ROW_H);
            a.hover = Anim.approach(a.hover, rowHovered ? 1f : 0f, dt, 18f);
            a.toggle = Anim.approach(a.toggle, m.isEnabled() ? 1f : 0f, dt, 16f);
            a.expand = Anim.approach(a.expand, expanded ? 1f : 0f, dt, 15f);

            float exp = Anim.easeInOut(a.expand);
            float setH = settingsHeight(m) * exp;

            // Off-screen cards are skipped but still advance y by the same amount, so positions
            // stay consistent with contentHeight. Their animations above were already advanced.
            if (y + ROW_H + setH < listY || y > listY + listVisibleH) {
                y += ROW_H + setH + ROW_GAP;
                continue;
            }

            // An expanded card is tinted up to 60 % of the hover colour even when not hovered.
            int cardColor = Colors.lerp(Colors.SURFACE, Colors.SURFACE_HOVER, Math.max(a.hover, exp * 0.6f));
            Render2D.roundRect(g, listX, y, listW, ROW_H + setH, 11f, Colors.withAlpha(cardColor, e));

            if (a.toggle > 0.01f) {
                float barH = 14f * a.toggle;
                Render2D.roundRect(g, listX + 3f, y + (ROW_H - barH) / 2f, 2.5f, barH, 1.25f,
                    Colors.withAlpha(Colors.ACCENT, e * a.toggle));
            }

            int nameColor = Colors.lerp(Colors.lerp(0xFF8C91A1, 0xFFF2F3F7, a.hover), 0xFFF2F3F7, a.toggle);
            Fonts.draw(g, m.getName(), listX + 11, y + 5.5f, Colors.withAlpha(nameColor, e), true);

            float swW = 22f, swH = 12f;
            float swX = listX + listW - 10 - swW;
            float swY = y + (ROW_H - swH) / 2f;

            // The description is ellipsized to end 6 px before the keybind badge, or before the
            // switch when there is no badge.
            float rightLimit = swX - 6f;
            KeybindSetting kb = m.getKeybind();
            if (kb.getKey() != KeybindSetting.NONE) {
                String kn = kb.getKeyName();
                float ks = 0.65f;
                float kw = Fonts.width(kn, false, ks) + 8;
                float kx = swX - 6f - kw;
                Render2D.roundRect(g, kx, y + 9.5f, kw, 11f, 3f, Colors.withAlpha(Colors.SURFACE_SUNKEN, e));
                Fonts.draw(g, kn, kx + 4f, y + 9.5f + 3f, Colors.withAlpha(0xFF8C91A1, e), false, ks);
                rightLimit = kx - 4f;
            }

            String desc = Fonts.ellipsize(m.getDescription(), rightLimit - (listX + 11),
                false, 0.72f);
            Fonts.draw(g, desc, listX + 11, y + 17, Colors.withAlpha(0xFF5A5F6E, e),
                false, 0.72f);

            drawSwitch(g, swX, swY, swW, swH, a.toggle, e);

            // The module hit covers only the 30 px row, not its settings area.
            addClippedHit(HitType.MODULE, listX, y, listW, ROW_H, m, null);

            // A second clip trims settings to the animated height, so a half-expanded card cuts
            // rows off. Below 0.5 px nothing is drawn.
            if (setH > 0.5f) {
                float sy0 = y + ROW_H;
                g.method_44379((int) Math.floor(listX), (int) Math.floor(sy0),
                    (int) Math.ceil(listX + listW), (int) Math.ceil(sy0 + setH));

                Render2D.roundRect(g, listX + 10f, sy0, listW - 20f, 0.75f, 0f,
                    Colors.withAlpha(0x14FFFFFF, e * exp));

                float iy = sy0 + 4f;
                for (Setting s : m.getSettings()) {
                    float rowH = settingHeight(s);
                    // Rows below the revealed part of a partly expanded card are not treated as
                    // hovered.
                    boolean sHover = mouseInList && Render2D.inside(mx, my, listX, iy, listW, rowH)
                        && iy + rowH <= sy0 + setH + 0.5f;
                    float sh = Anim.approach(a.settingHover.getOrDefault(s, 0f), sHover ? 1f : 0f, dt, 18f);
                    a.settingHover.put(s, sh);
                    float sa = e * exp;

                    if (s instanceof BooleanSetting b) {
                        // Starts from the current value so the first draw shows the real state
                        // without animating.
                        float on = Anim.approach(a.settingOn.getOrDefault(s, b.get() ? 1f : 0f), b.get() ? 1f : 0f, dt, 14f);
                        a.settingOn.put(s, on);
                        drawToggleField(g, s.getName(), listX + 10f, iy + 2f, listW - 20f, rowH - 4f, on, sh, sa);
                        addClippedHit(HitType.BOOLEAN, listX + 10f, iy + 2f, listW - 20f, rowH - 4f, m, s);
                    } else {
                        float labelScale = 0.82f;
                        // Sliders, ranges and text fields put the label at the top because their
                        // control sits underneath. Other rows centre the label.
                        float labelY = (s instanceof SliderSetting || s instanceof RangeSetting || s instanceof TextSetting)
                            ? iy + 4f
                            : iy + (rowH - 8f * labelScale) / 2f - 0.5f;
                        Fonts.draw(g, s.getName(), listX + 14f, labelY, Colors.withAlpha(
                            Colors.lerp(0xFF8C91A1, 0xFFF2F3F7, sh), sa), false, labelScale);

                        // The keybind pill registers its own KEYBIND hit inside drawKeybindPill,
                        // with a null module.
                        if (s instanceof KeybindSetting k) drawKeybindPill(g, k, iy, sh, sa);
                        else if (s instanceof SliderSetting sl) {
                            drawSlider(g, sl, iy, rowH, sh, sa);
                            addClippedHit(HitType.SLIDER, listX + 8f, iy, listW - 16f, rowH, m, s);
                        }
                        else if (s instanceof BlockListSetting bl) {
                            drawBlocksButton(g, bl, iy, rowH, sh, sa);
                            addClippedHit(HitType.BLOCKS, listX + 8f, iy, listW - 16f, rowH, m, s);
                        }
                        else if (s instanceof RangeSetting rs) {
                            drawRange(g, rs, iy, rowH, sh, sa);
                            addClippedHit(HitType.RANGE, listX + 8f, iy, listW - 16f, rowH, m, s);
                        }
                        else if (s instanceof ButtonSetting bs) {
                            drawButton(g, bs.getLabel(), iy, rowH, sh, sa);
                            addClippedHit(HitType.BUTTON, listX + 8f, iy, listW - 16f, rowH, m, s);
                        }
                        else if (s instanceof ModeSetting ms) {
                            drawModePill(g, ms, iy, rowH, sh, sa);
                            addClippedHit(HitType.MODE, listX + 8f, iy, listW - 16f, rowH, m, s);
                        }
                        else if (s instanceof TextSetting ts) {
                            drawTextField(g, ts, iy, rowH, sh, sa);
                            // The hit covers only the input box below the label, the same
                            // rectangle drawTextField draws.
                            addClippedHit(HitType.TEXT, listX + 10f, iy + 15f, listW - 20f, rowH - 17f, m, s);
                        }
                    }
                    // Each row advances by settingHeight. The 4 px top offset plus 4 px of bottom
                    // spare make up the 8 added in settingsHeight.
                    iy += rowH;
                }
                g.method_44380();
            }

            y += ROW_H + setH + ROW_GAP;
        }

        g.method_44380();

        // The thumb height is proportional to the visible share, with a minimum of 18. For
        // example, 240 visible of 480 content gives 120. It follows the eased scroll, not the
        // target.
        if (maxScroll > 0.5f) {
            float thumbH = Math.max(18f, listVisibleH * listVisibleH / contentH);
            float t = scroll / maxScroll;
            float ty = listY + t * (listVisibleH - thumbH);
            Render2D.roundRect(g, px + W - 4.5f, ty, 2f, thumbH, 1f, Colors.withAlpha(0x40FFFFFF, e));
        }
    }

    private void drawKeybindPill(class_332 g, KeybindSetting k, float iy, float hover, float alpha) {
        boolean isListening = listening == k;
        String text = isListening ? "Press a key..." : k.getKeyName();

        float ts = 0.75f;
        // The pill is at least 34 px wide.
        float pw = Math.max(34, Fonts.width(text, false, ts) + 14);
        float ph = 14f;
        float bx = listX + listW - 10 - pw;
        float by = iy + 3;

        int bg;
        int fg;

        if (isListening) {
            // The listening pulse uses absolute time with a 1 s period.
            long ms = System.nanoTime() / 1_000_000L;
            float pulse = (float) (0.5 + 0.5 * Math.sin((ms / 1000.0) * Math.PI * 2.0));

            bg = Colors.withAlpha(Colors.ACCENT, 0.25f + 0.2f * pulse);
            fg = 0xFFF2F3F7;

            Render2D.roundRect(g, bx - 1, by - 1, pw + 2, ph + 2, 6f,
                Colors.withAlpha(Colors.ACCENT, alpha * 0.9f));
        } else {
            bg = Colors.lerp(Colors.SURFACE_SUNKEN, 0xFF242838, hover);
            fg = k.getKey() == KeybindSetting.NONE ? 0xFF5A5F6E : 0xFFF2F3F7;
        }

        // While listening, an opaque sunken base is drawn first so the translucent pulsing accent
        // layered on top stays readable.
        Render2D.roundRect(g, bx, by, pw, ph, 5f,
            isListening
                ? Colors.withAlpha(Colors.SURFACE_SUNKEN, alpha)
                : Colors.withAlpha(bg, alpha));

        if (isListening) {
            Render2D.roundRect(g, bx, by, pw, ph, 5f, Colors.withAlpha(bg, alpha));
        }

        float tw = Fonts.width(text, false, ts);
        Fonts.draw(g, text, bx + (pw - tw) / 2f, by + (ph - 8f * ts) / 2f - 0.5f,
            Colors.withAlpha(fg, alpha), false, ts);

        addClippedHit(HitType.KEYBIND, bx, by, pw, ph, null, k);
    }

    private void drawToggleField(class_332 g, String label, float x, float y, float w, float h,
                                 float on, float hover, float alpha) {
        float t = Anim.easeInOut(on);

        float box = 7.5f;
        float bx = x + 4f, by = y + (h - box) / 2f;
        if (t > 0.01f) {
            Render2D.roundRect(g, bx - 2f, by - 2f, box + 4f, box + 4f, 4.5f,
                Colors.withAlpha(Colors.ACCENT, alpha * 0.22f * t));
            Render2D.roundRect(g, bx - 1f, by - 1f, box + 2f, box + 2f, 3.5f,
                Colors.withAlpha(Colors.ACCENT, alpha * 0.45f * t));
        }
        int boxColor = Colors.lerp(Colors.lerp(0xFF0A0C11, 0xFF1A1E29, hover), Colors.ACCENT, t);
        Render2D.roundRect(g, bx - 0.75f, by - 0.75f, box + 1.5f, box + 1.5f, 3f,
            Colors.withAlpha(Colors.lerp(0x22FFFFFF, Colors.ACCENT, t), alpha));
        Render2D.roundRect(g, bx, by, box, box, 2.5f, Colors.withAlpha(boxColor, alpha));

        float ls = 0.82f;
        Fonts.draw(g, label, bx + box + 6f, y + (h - 8f * ls) / 2f - 0.5f,
            Colors.withAlpha(Colors.lerp(0xFF8C91A1, 0xFFF2F3F7, hover), alpha), false, ls);
    }

    private void drawRange(class_332 g, RangeSetting rs, float iy, float rowH, float hover, float alpha) {
        String val = rs.display();
        float vs = 0.78f;
        Fonts.draw(g, val, listX + listW - 14f - Fonts.width(val, true, vs), iy + 4f,
            Colors.withAlpha(0xFFF2F3F7, alpha), true, vs);

        float tx = listX + 14f, tw = listW - 28f, th = 5f;
        float ty = iy + rowH - 9f;
        // Stores the track geometry so clicks and drags can map mouse x back to a value.
        rangeTracks.put(rs, new float[]{tx, tw});

        float a = rs.progressLow(), b = rs.progressHigh();
        Render2D.roundRect(g, tx, ty, tw, th, th / 2f, Colors.withAlpha(0xFF2A2E3A, alpha));
        // The fill is at least th wide, so equal low and high still show a pill. Its x is clamped
        // so that minimum width does not run past the track's right end.
        float fx = tx + tw * a, fw = Math.max(th, tw * (b - a));
        Render2D.roundRect(g, Math.min(fx, tx + tw - th), ty, fw, th, th / 2f,
            Colors.withAlpha(Colors.lerp(Colors.ACCENT, Colors.ACCENT_2, b * 0.6f), alpha));

        drawKnob(g, tx + tw * a, ty + th / 2f, draggingRange == rs && !draggingHigh, hover, alpha);
        drawKnob(g, tx + tw * b, ty + th / 2f, draggingRange == rs && draggingHigh, hover, alpha);
    }

    private void drawKnob(class_332 g, float cx, float cy, boolean active, float hover, float alpha) {
        float knob = 10f + (active ? 2f : hover * 1f);
        float kx = cx - knob / 2f, ky = cy - knob / 2f;
        Render2D.roundRect(g, kx - 3f, ky - 3f, knob + 6f, knob + 6f, (knob + 6f) / 2f,
            Colors.withAlpha(Colors.ACCENT, alpha * 0.18f));
        Render2D.roundRect(g, kx - 1.5f, ky - 1.5f, knob + 3f, knob + 3f, (knob + 3f) / 2f,
            Colors.withAlpha(Colors.ACCENT, alpha * 0.7f));
        Render2D.roundRect(g, kx, ky, knob, knob, knob / 2f, Colors.withAlpha(0xFFFFFFFF, alpha));
    }

    private void drawSlider(class_332 g, SliderSetting sl, float iy, float rowH, float hover, float alpha) {
        String val = sl.display();
        float vs = 0.78f;
        Fonts.draw(g, val, listX + listW - 14f - Fonts.width(val, true, vs), iy + 4f,
            Colors.withAlpha(0xFFF2F3F7, alpha), true, vs);

        float tx = listX + 14f, tw = listW - 28f, th = 5f;
        float ty = iy + rowH - 9f;
        sliderTracks.put(sl, new float[]{tx, tw});

        float p = sl.progress();
        Render2D.roundRect(g, tx, ty, tw, th, th / 2f, Colors.withAlpha(0xFF2A2E3A, alpha));
        // The minimum width of th keeps a rounded stub visible at zero progress.
        float fillW = Math.max(th, tw * p);
        Render2D.roundRect(g, tx, ty, fillW, th, th / 2f,
            Colors.withAlpha(Colors.lerp(Colors.ACCENT, Colors.ACCENT_2, p * 0.6f), alpha));

        float knob = 10f + (draggingSlider == sl ? 2f : hover * 1f);
        float kx = tx + tw * p - knob / 2f, ky = ty + th / 2f - knob / 2f;
        Render2D.roundRect(g, kx - 3f, ky - 3f, knob + 6f, knob + 6f, (knob + 6f) / 2f,
            Colors.withAlpha(Colors.ACCENT, alpha * 0.18f));
        Render2D.roundRect(g, kx - 1.5f, ky - 1.5f, knob + 3f, knob + 3f, (knob + 3f) / 2f,
            Colors.withAlpha(Colors.ACCENT, alpha * 0.7f));
        Render2D.roundRect(g, kx, ky, knob, knob, knob / 2f, Colors.withAlpha(0xFFFFFFFF, alpha));
    }

    private void drawFriendsButton(class_332 g, int mx, int my, float y, float e) {
        float ts = 0.78f, gap = 6f;
        float fw = Fonts.width("Friends", true, ts) + 28;
        float kw = Fonts.width("Configs", true, ts) + 28;
        float tw = Fonts.width("Theme", true, ts) + 28;
        // The three buttons, each label width + 28, are centred as a group under the panel with 6
        // px gaps.
        float x = px + (W - fw - gap - kw - gap - tw) / 2f;
        friendsBtnX = x;
        friendsBtnY = y;
        bottomButton(g, mx, my, x, y, fw, "Friends", HitType.FRIENDS, 0, e);
        bottomButton(g, mx, my, x + fw + gap, y, kw, "Configs", HitType.CONFIGS, 2, e);
        bottomButton(g, mx, my, x + fw + gap + kw + gap, y, tw, "Theme", HitType.THEME, 3, e);
    }

    private void bottomButton(class_332 g, int mx, int my, float x, float y, float w,
                              String label, HitType type, int icon, float e) {
        float ts = 0.78f, h = 20f;
        boolean hov = Render2D.inside(mx, my, x, y, w, h);
        Render2D.shadow(g, x, y, w, h, 10f, 3, 0.4f * e);
        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 11f,
            Colors.withAlpha(hov ? Colors.ACCENT : 0x1FFFFFFF, e));
        Render2D.roundRect(g, x, y, w, h, 10f, Colors.withAlpha(hov ? Colors.SURFACE_HOVER : Colors.PANEL, e));
        int ic = Colors.withAlpha(Colors.ACCENT, e);
        // In the non-hover case the panel colour is forced fully opaque before being passed to the
        // icon.
        int bg = hov ? Colors.SURFACE_HOVER : Colors.PANEL | 0xFF000000;
        // Icon codes are 2 for folder and 3 for palette; anything else draws the person icon.
        if (icon == 2) Render2D.folder(g, x + 7f, y + 5f, 10f, ic, bg);
        else if (icon == 3) Render2D.palette(g, x + 7f, y + 5f, 10f, ic, bg);
        else Render2D.person(g, x + 7f, y + 5f, 10f, ic);
        Fonts.draw(g, label, x + 21f, y + (h - 8f * ts) / 2f - 0.5f,
            Colors.withAlpha(0xFFF2F3F7, e), true, ts);
        hits.add(new Hit(type, x, y, w, h, null, null));
    }

    private void drawModePill(class_332 g, ModeSetting ms, float iy, float rowH, float hover, float alpha) {
        String text = ms.get();
        float ts = 0.75f;
        float pw = Fonts.width(text, true, ts) + 16;
        float ph = rowH - 6f;
        float bx = listX + listW - 10 - pw, by = iy + 3f;
        Render2D.roundRect(g, bx, by, pw, ph, 5f,
            Colors.withAlpha(Colors.lerp(Colors.lerp(Colors.SURFACE, Colors.ACCENT, 0.25f), 0xFF362C6B, hover), alpha));
        Fonts.draw(g, text, bx + 8f, by + (ph - 8f * ts) / 2f - 0.5f,
            Colors.withAlpha(0xFFFFFFFF, alpha), true, ts);
    }

    private void drawTextField(class_332 g, TextSetting ts, float iy, float rowH, float hover, float alpha) {
        boolean editing = editingText == ts;
        float fx = listX + 10f, fy = iy + 15f, fw = listW - 20f, fh = rowH - 17f;
        int border = editing ? Colors.ACCENT : Colors.lerp(0x1AFFFFFF, 0x30FFFFFF, hover);
        Render2D.roundRect(g, fx - 1f, fy - 1f, fw + 2f, fh + 2f, 6f, Colors.withAlpha(border, alpha));
        Render2D.roundRect(g, fx, fy, fw, fh, 5f, Colors.withAlpha(Colors.SURFACE_SUNKEN, alpha));
        String v = ts.get();
        float vs = 0.82f;
        float ty = fy + (fh - 8f * vs) / 2f - 0.5f;
        if (v.isEmpty() && !editing) {
            Fonts.draw(g, "Type a name...", fx + 6f, ty, Colors.withAlpha(0xFF5A5F6E, alpha), false, vs);
        } else {
            Fonts.draw(g, v, fx + 6f, ty, Colors.withAlpha(0xFFF2F3F7, alpha), false, vs);
        }
        if (editing) {
            long ms = (System.nanoTime() - caretResetNanos) / 1_000_000L;
            float blink = ms < 500 ? 1f : (float) (0.5 + 0.5 * Math.cos((ms / 1000.0) * Math.PI * 1.6));
            float cx = fx + 6f + Fonts.width(v, false, vs) + 1f;
            Render2D.roundRect(g, cx, fy + 3f, 1f, fh - 6f, 0f, Colors.withAlpha(Colors.ACCENT, alpha * blink));
        }
    }

    private void drawBlocksButton(class_332 g, BlockListSetting bl, float iy, float rowH, float hover, float alpha) {
        drawButton(g, bl.size() + " selected  ›", iy, rowH, hover, alpha);
    }

    private void drawButton(class_332 g, String text, float iy, float rowH, float hover, float alpha) {
        float ts = 0.75f;
        float pw = Fonts.width(text, false, ts) + 14;
        float ph = rowH - 6f;
        float bx = listX + listW - 10 - pw, by = iy + 3f;
        Render2D.roundRect(g, bx, by, pw, ph, 5f,
            Colors.withAlpha(Colors.lerp(Colors.SURFACE_SUNKEN, Colors.lerp(Colors.SURFACE, Colors.ACCENT, 0.25f), hover), alpha));
        Fonts.draw(g, text, bx + 7f, by + (ph - 8f * ts) / 2f - 0.5f,
            Colors.withAlpha(Colors.lerp(0xFF8C91A1, 0xFFF2F3F7, hover), alpha), false, ts);
    }

    private void drawSwitch(class_332 g, float x, float y, float w, float h, float t, float alpha) {
        float te = Anim.easeInOut(t);
        Render2D.roundRect(g, x, y, w, h, h / 2f, Colors.withAlpha(Colors.lerp(0xFF2A2E3A, Colors.ACCENT, te), alpha));
        float knob = h - 4f;
        float kx = x + 2f + te * (w - 4f - knob);
        Render2D.roundRect(g, kx, y + 2f, knob, knob, knob / 2f, Colors.withAlpha(Colors.lerp(0xFFB9BDCB, 0xFFFFFFFF, te), alpha));
    }

    /**
     * Trims hits to the visible list band and drops ones fully scrolled out. Without this, hidden
     * rows could catch clicks over the search box or footer. For example, a row from listY - 10
     * with height 30 is kept as listY to listY + 20.
     */
    private void addClippedHit(HitType type, float x, float y, float w, float h, Module m, Setting s) {
        float top = Math.max(y, listY);
        float bottom = Math.min(y + h, listY + listVisibleH);
        if (bottom - top <= 0) return;
        hits.add(new Hit(type, x, top, w, bottom - top, m, s));
    }

    private List<Module> filteredModules() {
        // The query is trimmed and lower-cased. It matches name, description or category name, and
        // an empty query keeps everything. Output is grouped in Category.values() order, which
        // drawList and contentHeight depend on.
        String q = cfg.search.trim().toLowerCase(Locale.ROOT);
        List<Module> out = new ArrayList<>();
        for (Category c : Category.values()) {
            for (Module m : ModuleManager.getModules()) {
                if (m.getCategory() != c) continue;
                if (!q.isEmpty()
                    && !m.getName().toLowerCase(Locale.ROOT).contains(q)
                    && !m.getDescription().toLowerCase(Locale.ROOT).contains(q)
                    && !c.getDisplayName().toLowerCase(Locale.ROOT).contains(q)) continue;
                out.add(m);
            }
        }
        return out;
    }

    /**
     * These heights must match the space drawList gives each setting type.
     */
    private static float settingHeight(Setting s) {
        if (s instanceof SliderSetting || s instanceof RangeSetting) return 30f;
        if (s instanceof BooleanSetting) return 18f;
        if (s instanceof TextSetting) return 34f;
        return SET_H;
    }

    private float settingsHeight(Module m) {
        // The base of 8 is a 4 px top offset plus 4 px of bottom padding. For example, one slider
        // and one boolean give 8 + 30 + 18 = 56.
        float h = 8f;
        for (Setting s : m.getSettings()) h += settingHeight(s);
        return h;
    }

    /**
     * Uses the animated expand value so maxScroll follows the expand animation. It mirrors
     * drawList's y advance exactly.
     */
    private float contentHeight(List<Module> mods) {
        if (mods.isEmpty()) return 30f;
        float h = 0;
        Category current = null;
        for (Module m : mods) {
            if (m.getCategory() != current) {
                current = m.getCategory();
                h += CAT_H;
            }
            // A module without an entry yet counts as collapsed. drawList creates its entry later
            // in the same frame.
            ModAnim a = anims.get(m);
            float exp = a == null ? 0f : Anim.easeInOut(a.expand);
            h += ROW_H + settingsHeight(m) * exp + ROW_GAP;
        }
        return h;
    }

    private void clampPanel() {
        // Keeps a 2 px margin. Math.max keeps the range valid when the screen is smaller than the
        // panel. Vertically only the header has to stay on screen.
        px = clamp(px, 2, Math.max(2, field_22789 - W - 2));
        py = clamp(py, 2, Math.max(2, field_22790 - HEADER_H - 2));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private Hit hitAt(double mx, double my) {
        // Walks backwards so the most recently added, topmost hit wins.
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit h = hits.get(i);
            if (h.contains(mx, my)) return h;
        }
        return null;
    }

    @Override
    protected boolean mouseClickedScaled(class_11909 event, boolean doubleClick) {
        // Clicks are swallowed while the close animation runs.
        if (closing) return true;
        double mx = event.comp_4798(), my = event.comp_4799();
        int button = event.method_74245();
        // Any click cancels key capture. wasListening lets a second click on the same pill turn
        // capture off instead of restarting it.
        KeybindSetting wasListening = listening;
        listening = null;
        Hit hit = hitAt(mx, my);
        boolean onSearch = hit != null && (hit.type() == HitType.SEARCH || hit.type() == HitType.CLEAR_SEARCH);

        // Clicking anywhere except the edited field ends editing and saves.
        if (editingText != null && (hit == null || hit.setting() != editingText)) {
            editingText = null;
            cfg.save();
        }

        if (!onSearch) setSearchFocused(false);
        if (hit == null) return true;

        switch (hit.type()) {
            case HEADER -> { if (button == 0) { dragging = true; dragDX = mx - px; dragDY = my - py; } }
            // Right-click clears the query. Either button focuses the box.
            case SEARCH -> { if (button == 1) setSearch(""); setSearchFocused(true); }
            case CLEAR_SEARCH -> { setSearch(""); setSearchFocused(true); }
            case MODULE -> {
                if (button == 0) { hit.module().toggle(); cfg.save(); }
                else if (button == 1) {
                    String name = hit.module().getName();
                    // remove returns false when the name was absent, so this toggles expansion in
                    // one lookup.
                    if (!cfg.expanded.remove(name)) cfg.expanded.add(name);
                    cfg.save();
                }
            }
            case KEYBIND -> {
                KeybindSetting k = (KeybindSetting) hit.setting();
                // Right-click unbinds. A left click toggles capture for this pill.
                if (button == 1) { k.setKey(KeybindSetting.NONE); cfg.save(); }
                else if (wasListening != k) listening = k;
            }
            case BOOLEAN -> { ((BooleanSetting) hit.setting()).toggle(); cfg.save(); }
            case SLIDER -> { if (button == 0) { draggingSlider = (SliderSetting) hit.setting(); updateSlider(mx); } }
            // Panel state is persisted before switching to the child screen, which receives this
            // screen as its argument.
            case BLOCKS -> { if (button == 0) { persist(); class_310.method_1551().method_1507(new BlockSelectScreen(this, (BlockListSetting) hit.setting())); } }
            case TEXT -> { editingText = (TextSetting) hit.setting(); caretResetNanos = System.nanoTime(); }
            case MODE -> { ((ModeSetting) hit.setting()).cycle(); cfg.save(); }
            case FRIENDS -> { persist(); class_310.method_1551().method_1507(new FriendsScreen(this)); }
            case BUTTON -> { if (button == 0) { persist(); class_310.method_1551().method_1507(((ButtonSetting) hit.setting()).open(this)); } }
            case RANGE -> {
                if (button == 0) {
                    RangeSetting rs = (RangeSetting) hit.setting();
                    float[] tr = rangeTracks.get(rs);
                    if (tr != null) {
                        double lowX = tr[0] + tr[1] * rs.progressLow();
                        double highX = tr[0] + tr[1] * rs.progressHigh();
                        double dl = Math.abs(mx - lowX), dh = Math.abs(mx - highX);
                        // Picks the nearer knob. On a tie, which includes equal low and high, the
                        // cursor side decides: right of the knob drags high, otherwise low.
                        draggingHigh = dh < dl || (dh == dl && mx > highX);
                        draggingRange = rs;
                        updateRange(mx);
                    }
                }
            }
            case PANIC -> {
                // Right-click toggles capture of the panic key. Any other button toggles panic
                // itself.
                if (button == 1) listening = wasListening == ModuleManager.PANIC_KEY ? null : ModuleManager.PANIC_KEY;
                else ModuleManager.togglePanic();
            }
            case CONFIGS -> { persist(); class_310.method_1551().method_1507(new ConfigsScreen(this)); }
            case THEME -> { persist(); class_310.method_1551().method_1507(new ThemeScreen(this)); }
        }
        return true;
    }

    private void updateRange(double mx) {
        float[] tr = rangeTracks.get(draggingRange);
        if (tr != null) {
            // The fraction is mouse offset over track width. With the track at x 20 and width 180,
            // mouse x 110 gives 0.5. It is not clamped here.
            int v = draggingRange.valueAt((float) ((mx - tr[0]) / tr[1]));
            if (draggingHigh) draggingRange.setHigh(v);
            else draggingRange.setLow(v);
        }
    }

    private void updateSlider(double mx) {
        float[] tr = sliderTracks.get(draggingSlider);
        if (tr != null) draggingSlider.setProgress((float) ((mx - tr[0]) / tr[1]));
    }

    @Override
    protected boolean mouseReleasedScaled(class_11909 event) {
        // Slider and range values are saved once on release, not on every drag frame.
        if (draggingRange != null) { draggingRange = null; cfg.save(); }
        if (draggingSlider != null) { draggingSlider = null; cfg.save(); }
        if (dragging) { dragging = false; persist(); }
        return true;
    }

    @Override
    protected boolean mouseDraggedScaled(class_11909 event, double dx, double dy) {
        if (draggingRange != null) { updateRange(event.comp_4798()); return true; }
        if (draggingSlider != null) { updateSlider(event.comp_4798()); return true; }
        if (dragging) {
            // While dragging, cfg is updated but not saved. The release handler calls persist.
            px = (float) (event.comp_4798() - dragDX);
            py = (float) (event.comp_4799() - dragDY);
            clampPanel();
            cfg.panelX = px;
            cfg.panelY = py;
            return true;
        }
        return true;
    }

    @Override
    protected boolean mouseScrolledScaled(double mx, double my, double horizontal, double vertical) {
        // Scroll works anywhere over the panel at 24 px per notch. Clamping to the content happens
        // on the next frame.
        if (Render2D.inside(mx, my, px, py, W, HEADER_H + SEARCH_H + 8 + listH + FOOTER_H)) {
            scrollTarget -= (float) vertical * 24f;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (closing) return true;
        int key = event.comp_4795();
        boolean ctrl = (event.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0;
        swallowNextChar = false;

        // During capture, Backspace and Delete clear the binding, Escape leaves it unchanged, and
        // any other key becomes the binding.
        if (listening != null) {
            if (key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_DELETE) listening.setKey(KeybindSetting.NONE);
            else if (key != GLFW.GLFW_KEY_ESCAPE) listening.setKey(key);
            listening = null;
            swallowNextChar = true;
            cfg.save();
            return true;
        }
        if (editingText != null) {
            // These keys finish editing. Backspace removes the last character, or the whole value
            // when ctrl is set.
            if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_TAB) {
                editingText = null;
                cfg.save();
            } else if (key == GLFW.GLFW_KEY_BACKSPACE && !editingText.get().isEmpty()) {
                editingText.set(ctrl ? "" : withoutLastChar(editingText.get()));
                caretResetNanos = System.nanoTime();
            }
            return true;
        }

        // While search is focused every key is consumed, so none of them can close the screen.
        if (cfg.searchFocused) {
            switch (key) {
                case GLFW.GLFW_KEY_ESCAPE, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_TAB, GLFW.GLFW_KEY_KP_ENTER -> setSearchFocused(false);
                case GLFW.GLFW_KEY_BACKSPACE -> { if (!cfg.search.isEmpty()) setSearch(ctrl ? "" : withoutLastChar(cfg.search)); }
                default -> { }
            }
            return true;
        }

        // Closing by key is only reached when no capture, text edit or search focus took the
        // event.
        if (key == GLFW.GLFW_KEY_ESCAPE || LightAddonClient.openGuiKey.method_1417(event)) {
            method_25419();
            return true;
        }
        // Backspace on an unfocused, non-empty search refocuses it and deletes one character.
        if (key == GLFW.GLFW_KEY_BACKSPACE && !cfg.search.isEmpty()) {
            setSearchFocused(true);
            setSearch(withoutLastChar(cfg.search));
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Character events are dropped while closing or while a key is being captured.
        if (closing || listening != null) return true;
        if (swallowNextChar) {
            swallowNextChar = false;
            return true;
        }
        if (editingText != null) {
            int c = event.comp_4793();
            // Characters below 32 and 127 are ignored. toChars keeps code points above the 16-bit
            // range intact.
            if (c >= 32 && c != 127) {
                editingText.set(editingText.get() + new String(Character.toChars(c)));
                caretResetNanos = System.nanoTime();
            }
            return true;
        }

        int cp = event.comp_4793();
        if (cp < 32 || cp == 127) return false;
        if (!cfg.searchFocused) {
            // When unfocused, only a letter or digit starts a search. Other characters return
            // false so other handlers can use them.
            if (!Character.isLetterOrDigit(cp)) return false;
            setSearchFocused(true);
        }
        // Limited to 40 UTF-16 units. Further input is consumed but ignored.
        if (cfg.search.length() < 40) setSearch(cfg.search + new String(Character.toChars(cp)));
        return true;
    }

    private void setSearch(String s) {
        cfg.search = s;
        // Results change with the query, so the list scrolls back to the top.
        scrollTarget = 0;
        caretResetNanos = System.nanoTime();
    }

    private void setSearchFocused(boolean focused) {
        // The caret blink only restarts on a real change of focus.
        if (cfg.searchFocused != focused) {
            cfg.searchFocused = focused;
            caretResetNanos = System.nanoTime();
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The screen is replaced once the fade is nearly done, or after 400 ms even if the fade
        // has not finished.
        boolean timedOut = closing && System.nanoTime() - closeStartNanos > 400_000_000L;
        if (closing && (open <= 0.02f || timedOut)) {
            // This is the only place the screen is actually replaced. method_25419 only starts the
            // fade.
            class_310.method_1551().method_1507(null);
        }
    }

    @Override
    public void method_25419() {
        // The guard stops repeated close requests from restarting the timeout.
        if (!closing) {
            closing = true;
            closeStartNanos = System.nanoTime();
            listening = null;
            dragging = false;
            persist();
        }
    }

    @Override
    public void method_25432() {
        // Persists again when the screen is removed, in addition to the saves done by close and by
        // the child-screen handlers.
        persist();
        super.method_25432();
    }

    private void persist() {
        cfg.panelX = px;
        cfg.panelY = py;
        // Stores the scroll target rather than the eased value, so reopening lands where scrolling
        // was heading.
        cfg.scroll = scrollTarget;
        cfg.save();
    }
}
