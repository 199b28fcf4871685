/*
 * Draws an animated modal panel over the entries of Friends.list() and lets the user add, rename
 * and delete them. Each render recomputes the layout and caches the back, list and add-row hit
 * boxes, which mouseClickedScaled then tests, so clicks use the geometry of the last drawn frame.
 * One editing index and one input buffer drive both the inline rename and the add field: key and
 * char handlers change the buffer, and commit() writes it into the list. Deleting, committing and
 * closing all call cfg.save().
 */
package com.draletro.client.gui;

import com.draletro.client.config.Config;
import com.draletro.client.friends.Friends;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Friends manager: header with count and accent rule, scrollable rows (person icon, name, pencil rename,
 *  red trash) with inline rename, an empty state, and an add field at the bottom. */
@Environment(EnvType.CLIENT)
public class FriendsScreen extends ScaledScreen {

    /**
     * ROW_H is also the divisor that turns a click offset into a row index, and it sets the scroll
     * step.
     */
    private static final float W = 240f, H = 250f, PAD = 10f, ROW_H = 22f;
    private static final int RED = 0xFFF05252;

    private final class_437 parent;
    private final Config cfg = Config.get();

    private float px, py;
    /**
     * open eases from 0 to 1 for the entrance animation; scroll eases toward scrollTarget, which
     * render clamps each frame.
     */
    private float open, scroll, scrollTarget;
    /**
     * Zero means no frame has been drawn yet, so the first dt is 0.
     */
    private long lastFrame;
    /**
     * drawInput keeps the caret solid for 500 ms after this timestamp, so each keystroke restarts
     * the blink.
     */
    private long caretReset = System.nanoTime();

    // -2 = adding a new friend, -1 = none, >=0 = renaming that index
    private int editing = -1;
    private String input = "";

    // hit boxes cached during render
    private float listX, listY, listW, listH, addX, addY, addW, addH, backX, backY;
    /**
     * Hover fades are keyed by row index ("r0", "r1", ...), not by name, so after a delete the row
     * that moves up takes over the removed row's fade value.
     */
    private final Map<String, Float> hover = new HashMap<>();

    public FriendsScreen(class_437 parent) { super(class_2561.method_43470("Friends")); this.parent = parent; }

    protected void initScaled() {
        px = (field_22789 - W) / 2f;
        // Clamped to 4 so the top of the panel stays visible when the screen is shorter than H.
        py = Math.max(4f, (field_22790 - H) / 2f);
    }

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 g, int mx, int my, float d) {}

    @Override protected void renderScaled(class_332 g, int mx, int my, float delta) {
        long now = System.nanoTime();
        // dt is in seconds and capped at 0.1, so a 250 ms stall advances the animations by only
        // 0.1 s instead of jumping.
        float dt = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        open = Anim.approach(open, 1f, dt, 13f);
        float e = Anim.easeOutCubic(open);

        // dim backdrop
        g.method_25296(0, 0, field_22789, field_22790, Colors.withAlpha(0x50000000, e), Colors.withAlpha(0x70000000, e));

        g.method_51448().pushMatrix();
        // Scale grows from 0.94 to 1 and the panel slides up 8 units as e goes to 1; translating
        // to the centre before scaling and back afterwards keeps the centre fixed.
        float cx = px + W / 2, cy = py + H / 2, sc = 0.94f + 0.06f * e;
        g.method_51448().translate(cx, cy + (1f - e) * 8f);
        g.method_51448().scale(sc, sc);
        g.method_51448().translate(-cx, -cy);

        Render2D.shadow(g, px, py, W, H, 16f, 8, 0.6f * e);
        Render2D.roundRect(g, px - 1, py - 1, W + 2, H + 2, 17f, Colors.withAlpha(0x14FFFFFF, e));
        Render2D.roundRect(g, px, py, W, H, 16f, Colors.withAlpha(Colors.PANEL, e));

        // header: back + person icon + title + count
        backX = px + PAD; backY = py + 9f;
        boolean bh = Render2D.inside(mx, my, backX, backY, 16f, 16f);
        Render2D.roundRect(g, backX, backY, 16f, 16f, 8f, Colors.withAlpha(bh ? Colors.SURFACE_HOVER : Colors.SURFACE, e));
        Fonts.draw(g, "‹", backX + (16 - Fonts.width("‹", true)) / 2f, backY + 3.5f,
            Colors.withAlpha(bh ? 0xFFF2F3F7 : 0xFF8C91A1, e), true);

        Render2D.person(g, backX + 24, backY + 1f, 13f, Colors.withAlpha(Colors.ACCENT, e));
        Fonts.draw(g, "Friends", backX + 42, backY + 3f, Colors.withAlpha(0xFFF2F3F7, e), true);
        String count = String.valueOf(Friends.list().size());
        Fonts.draw(g, count, px + W - PAD - Fonts.width(count, false, .75f), backY + 5f, Colors.withAlpha(0xFF5A5F6E, e), false, .75f);
        Render2D.hGradient(g, px + PAD, py + 30f, W - PAD * 2, 0.75f,
            Colors.withAlpha(Colors.ACCENT, 0.5f * e), Colors.withAlpha(Colors.ACCENT_2, 0.5f * e));

        // list area (scissored with small bottom clearance above the add row)
        listX = px + PAD * 0.6f; listY = py + 38f; listW = W - PAD * 0.6f * 2;
        // With H = 250 this gives 250 − 38 − 22 − 18 = 172, room for about 7.8 rows.
        addH = 22f; listH = H - 38f - addH - 18f;
        List<String> list = Friends.list();
        float content = list.size() * ROW_H;
        // Limits scrolling to [0, content − listH]. For example, 10 friends give 220 − 172 = 48;
        // when fewer rows than fit exist, the maximum is 0.
        scrollTarget = Math.max(0, Math.min(Math.max(0, content - listH), scrollTarget));
        scroll = Anim.approach(scroll, scrollTarget, dt, 18f);
        // Row drawing is clipped to the list rectangle until the matching call after the loop.
        g.method_44379((int) listX, (int) listY, (int) (listX + listW), (int) (listY + listH));
        if (list.isEmpty()) {
            String msg = "No friends yet";
            Fonts.draw(g, msg, px + (W - Fonts.width(msg, false, .85f)) / 2f, listY + 12f, Colors.withAlpha(0xFF5A5F6E, e), false, .85f);
        }
        for (int i = 0; i < list.size(); i++) {
            float ry = listY + i * ROW_H - scroll;
            // Skips rows that lie wholly above or below the visible band.
            if (ry + ROW_H < listY || ry > listY + listH) continue;
            String name = list.get(i);
            // The second test stops partly clipped rows from reacting to a cursor outside the
            // visible list.
            boolean hov = Render2D.inside(mx, my, listX, ry, listW, ROW_H)
                && Render2D.inside(mx, my, listX, listY, listW, listH);
            // The row being renamed stays fully highlighted even when it is not hovered.
            float ha = Anim.approach(hover.getOrDefault("r" + i, 0f), hov || editing == i ? 1f : 0f, dt, 20f);
            hover.put("r" + i, ha);

            Render2D.roundRect(g, listX, ry + 1f, listW, ROW_H - 2, 8f,
                Colors.withAlpha(Colors.lerp(Colors.SURFACE, Colors.SURFACE_HOVER, ha), e));
            Render2D.person(g, listX + 7f, ry + 5f, 11f, Colors.withAlpha(Colors.ACCENT, e));

            if (editing == i) {
                drawInput(g, listX + 24f, ry + 3f, listW - 60f, ROW_H - 6f, e);
            } else {
                Fonts.draw(g, Fonts.ellipsize(name, listW - 70f, false, .85f), listX + 24f, ry + 7f, Colors.withAlpha(0xFFF2F3F7, e), false, .85f);
            }

            // pencil + trash (brighten on row hover)
            float iconA = Math.max(ha, 0.35f) * e;
            // These zones (−40 to −22 and −21 to −3 from the right edge) match the x thresholds
            // that mouseClickedScaled uses to choose rename or delete.
            boolean penH = hov && Render2D.inside(mx, my, listX + listW - 40f, ry, 18f, ROW_H);
            boolean trH = hov && Render2D.inside(mx, my, listX + listW - 21f, ry, 18f, ROW_H);
            Render2D.pencil(g, listX + listW - 37f, ry + 6f, 10f, Colors.withAlpha(penH ? 0xFFF2F3F7 : 0xFF8C91A1, iconA));
            if (trH) Render2D.roundRect(g, listX + listW - 22f, ry + 3f, 16f, 16f, 5f, Colors.withAlpha(0x33F05252, e));
            // Trash is never dimmer than the other icons and turns fully opaque while hovered.
            Render2D.trash(g, listX + listW - 19f, ry + 6f, 10f, Colors.withAlpha(RED, Math.max(iconA, trH ? 1f : 0f)));
        }
        g.method_44380();

        // add row at the bottom
        addX = px + PAD; addY = py + H - addH - 14f; addW = W - PAD * 2;
        boolean ah = Render2D.inside(mx, my, addX, addY, addW, addH);
        if (editing == -2) {
            // inline "add" input in place of the button
            Render2D.person(g, addX + 2f, addY + 5f, 11f, Colors.withAlpha(Colors.ACCENT, e));
            drawInput(g, addX + 18f, addY + 2f, addW - 18f, addH - 4f, e);
        } else {
            Render2D.roundRect(g, addX, addY, addW, addH, addH / 2f, Colors.withAlpha(ah ? Colors.ACCENT_HOVER : Colors.ACCENT, e));
            String label = "Add Friend";
            // Adds 16 for the plus icon and its gap, so the icon and text are centred as one unit.
            float lw = Fonts.width(label, true, .85f) + 16; // icon + gap + text
            float lx = addX + (addW - lw) / 2f;
            Render2D.plus(g, lx + 5f, addY + addH / 2f, 8f, 1.6f, Colors.withAlpha(0xFFFFFFFF, e));
            Fonts.draw(g, label, lx + 16f, addY + 7f, Colors.withAlpha(0xFFFFFFFF, e), true, .85f);
        }

        String hint = editing != -1 ? "Enter: save   ·   Esc: cancel" : "Pencil: rename   ·   Trash: delete";
        Fonts.draw(g, hint, px + (W - Fonts.width(hint, false, .62f)) / 2f, py + H - 10f,
            Colors.withAlpha(0xFF5A5F6E, e), false, .62f);

        g.method_51448().popMatrix();
    }

    /** Input field: accent ring, sunken well, typed text or placeholder, and a blinking caret. */
    private void drawInput(class_332 g, float x, float y, float w, float h, float e) {
        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 5f, Colors.withAlpha(Colors.ACCENT, e));
        Render2D.roundRect(g, x, y, w, h, 4f, Colors.withAlpha(Colors.SURFACE_SUNKEN, e));
        float ty = y + (h - 6.8f) / 2f - 0.5f;
        if (input.isEmpty()) {
            Fonts.draw(g, "Player name...", x + 5f, ty, Colors.withAlpha(0xFF5A5F6E, e), false, .85f);
        } else {
            Fonts.draw(g, input, x + 5f, ty, Colors.withAlpha(0xFFF2F3F7, e), false, .85f);
        }
        // caret at the end of the typed text: solid for 500 ms after the last reset, then pulsing
        long ms = (System.nanoTime() - caretReset) / 1_000_000L;
        // After 500 ms, alpha follows 0.5 + 0.5·cos(ms·1.6π/1000), a period of 1.25 s; at 1250 ms,
        // cos(2π) = 1 gives full opacity.
        float blink = ms < 500 ? 1f : (float) (0.5 + 0.5 * Math.cos(ms / 1000.0 * Math.PI * 1.6));
        // The caret sits just past the measured width of the typed text.
        Render2D.roundRect(g, x + 5f + Fonts.width(input, false, .85f) + 1f, y + 3f, 1f, h - 6f, 0f,
            Colors.withAlpha(Colors.ACCENT, e * blink));
    }

    /**
     * A rename is applied only when the index is still in range and the trimmed name is not empty;
     * otherwise it is dropped. Either way, the edit state is cleared and the config is saved.
     */
    private void commit() {
        String name = input.trim();
        if (editing == -2) {
            Friends.add(name);
        } else if (editing >= 0 && editing < Friends.list().size() && !name.isEmpty()) {
            // Replaces the entry at the same index, so list order is kept.
            Friends.list().set(editing, name);
        }
        editing = -1;
        input = "";
        cfg.save();
    }

    @Override protected boolean mouseClickedScaled(class_11909 ev, boolean dbl) {
        double mx = ev.comp_4798(), my = ev.comp_4799();
        // The back button is tested first, so it wins over any overlapping box.
        if (Render2D.inside(mx, my, backX, backY, 16f, 16f)) { method_25419(); return true; }
        // While the add field is already open, a click on it falls through to the commit at the
        // end.
        if (Render2D.inside(mx, my, addX, addY, addW, addH) && editing != -2) {
            // open the inline "add" input — same slot, same size; Enter saves, Esc cancels
            editing = -2; input = ""; caretReset = System.nanoTime(); return true;
        }
        if (Render2D.inside(mx, my, listX, listY, listW, listH)) {
            // For example, a click 50 units below listY with scroll 10 gives (50 + 10) / 22 = 2,
            // the third row.
            int i = (int) ((my - listY + scroll) / ROW_H);
            List<String> list = Friends.list();
            if (i >= 0 && i < list.size()) {
                // Removing shifts the later indices, so any edit in progress is cancelled. A click
                // on the row body only consumes the event and leaves any edit open.
                if (mx >= listX + listW - 21f) { list.remove(i); editing = -1; cfg.save(); }
                else if (mx >= listX + listW - 40f) { editing = i; input = list.get(i); caretReset = System.nanoTime(); }
                return true;
            }
        }
        // clicking empty space outside an edit commits it
        if (editing != -1) commit();
        return true;
    }

    @Override protected boolean mouseScrolledScaled(double mx, double my, double h, double v) {
        // Each wheel unit moves two rows (44 units); the next render clamps the target.
        scrollTarget -= (float) v * ROW_H * 2f;
        return true;
    }

    @Override public boolean method_25404(class_11908 ev) {
        int key = ev.comp_4795();
        // Every key is consumed while editing, so Escape cancels the edit instead of closing the
        // screen.
        if (editing != -1) { // while editing: Enter saves, Esc cancels, Backspace deletes
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { commit(); }
            else if (key == GLFW.GLFW_KEY_ESCAPE) { editing = -1; input = ""; }
            else if (key == GLFW.GLFW_KEY_BACKSPACE && !input.isEmpty()) { input = withoutLastChar(input); caretReset = System.nanoTime(); }
            return true;
        }
        // Closing goes through method_25419, so the config is saved first.
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        return super.method_25404(ev);
    }

    @Override public boolean method_25400(class_11905 ev) {
        int c = ev.comp_4793();
        // Accepts only letters, digits and '_' up to 16 UTF-16 chars; a rename that starts from a
        // longer name accepts no typing until Backspace shortens it.
        if (editing != -1 && input.length() < 16 && (Character.isLetterOrDigit(c) || c == '_')) {
            input += new String(Character.toChars(c));
            caretReset = System.nanoTime();
        }
        return true;
    }

    /**
     * Saves, then shows the screen that opened this one.
     */
    @Override public void method_25419() { cfg.save(); class_310.method_1551().method_1507(parent); }
}
