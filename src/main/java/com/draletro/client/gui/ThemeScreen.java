/*
 * Draws a centered theme panel each frame and, while drawing, stores each control's position in
 * fields that the mouse handlers hit-test, so clicks only line up once a frame has been rendered.
 * Clicks and drags write Config fields, then call Theme.apply and save at once. Color editing
 * keeps hue, sat and val in fields that mirror the accent chosen by editing, and loadEdited
 * refreshes them. The dragging field remembers which control a press started on, so drag events
 * keep updating that control until release.
 */
package com.draletro.client.gui;

import com.draletro.client.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Picks the UI font, the accent colors and the client background.
 *  Every change is applied and saved immediately. */
@Environment(EnvType.CLIENT)
public class ThemeScreen extends ScaledScreen {

    /**
     * W and H size the panel in initScaled and renderScaled. PAD is the inner margin, leaving W -
     * 2 * PAD = 276 for content.
     */
    private static final float W = 300, H = 296, PAD = 12;

    private final class_437 parent;
    /**
     * open climbs from 0 toward 1, and its eased value fades every color in the frame.
     */
    private float px, py, open;
    /**
     * Zero means no frame has been drawn yet, so the first frame gets a dt of 0.
     */
    private long lastFrame;
    /**
     * 0 edits themeAccent and 1 edits themeAccent2, matching the tab index.
     */
    private int editing;
    /**
     * Each value is 0..1. They stay in fields rather than being re-derived after each pick, so a
     * pick at zero saturation keeps the hue the strip marker shows.
     */
    private float hue, sat, val;
    private int dragging; // 0 none, 1 picker, 2 hue, 3 opacity

    /**
     * renderScaled writes these and mouseClickedScaled reads them; they stay 0 until the first
     * render.
     */
    private float backX, backY, fontY, fontW, tabY, tabW;
    private float fieldX, fieldY, fieldW, fieldH, hueX, hueY, hueW, hueH;
    private float swY, swS, swGap, bgY, bgW, opY, opX, opW, resetX, resetY, resetW;

    public ThemeScreen(class_437 parent) {
        super(class_2561.method_43470("Theme"));
        this.parent = parent;
        // editing starts at 0, so the picker opens on themeAccent.
        loadEdited();
    }

    @Override
    protected void initScaled() {
        px = (field_22789 - W) / 2f;
        // Clamped so the top stays on screen. With a height of 250, (250 - 296) / 2 = -23 becomes
        // 4.
        py = Math.max(4, (field_22790 - H) / 2f);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25420(class_332 g, int mx, int my, float delta) {}

    private static Config cfg() { return Config.get(); }

    private int editedColor() {
        return editing == 0 ? cfg().themeAccent : cfg().themeAccent2;
    }

    private void loadEdited() {
        // Call this after editing changes or after the stored color changes without the picker
        // (swatch, reset), or the knob and hue marker go stale.
        float[] hsv = Colors.rgbToHsv(editedColor());
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
    }

    private void setEdited(int rgb) {
        // Only the low 24 bits are stored, which keeps the tab's "#%06X" text at six digits.
        if (editing == 0) cfg().themeAccent = rgb & 0xFFFFFF;
        else cfg().themeAccent2 = rgb & 0xFFFFFF;
        // Every edit reapplies and saves, so a drag saves on every motion event.
        Theme.apply();
        cfg().save();
    }

    @Override
    protected void renderScaled(class_332 g, int mx, int my, float delta) {
        long now = System.nanoTime();
        // Seconds since the last frame, capped at 0.1. A 0.5 s stall counts as 0.1, so the fade-in
        // does not jump.
        float dt = lastFrame == 0 ? 0 : Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        open = Anim.approach(open, 1f, dt, 13f);
        float e = Anim.easeOutCubic(open);
        // PANEL forced fully opaque for the palette icon's second color.
        int bgSolid = Colors.PANEL | 0xFF000000;

        g.method_25296(0, 0, field_22789, field_22790,
                Colors.withAlpha(0x50000000, e), Colors.withAlpha(0x70000000, e));

        Render2D.shadow(g, px, py, W, H, 16, 8, 0.60f * e);
        Render2D.roundRect(g, px - 1, py - 1, W + 2, H + 2, 17, Colors.withAlpha(0x14FFFFFF, e));
        Render2D.roundRect(g, px, py, W, H, 16, Colors.withAlpha(Colors.PANEL, e));

        // ----- header -----
        backX = px + PAD - 2;
        // Stored so mouseClickedScaled can hit-test the same 16x16 back button.
        backY = py + 9;
        boolean bh = Render2D.inside(mx, my, backX, backY, 16, 16);
        Render2D.roundRect(g, backX, backY, 16, 16, 8, Colors.withAlpha(bh ? Colors.SURFACE_HOVER : Colors.SURFACE, e));
        // Centered horizontally: x = backX + (16 - glyph width) / 2.
        Fonts.draw(g, "\u2039", backX + (16 - Fonts.width("\u2039", true)) / 2f, backY + 3.5f,
                Colors.withAlpha(bh ? 0xFFF2F3F7 : 0xFF8C91A1, e), true);

        Render2D.palette(g, backX + 23, backY + 2, 12, Colors.withAlpha(Colors.ACCENT, e), bgSolid);
        Fonts.draw(g, "Theme", backX + 41, backY + 3, Colors.withAlpha(0xFFF2F3F7, e), true);
        String saved = "Saved automatically";
        // Right-aligned so the text ends PAD inside the panel's right edge.
        Fonts.draw(g, saved, px + W - PAD - Fonts.width(saved, false, 0.62f), backY + 5,
                Colors.withAlpha(0xFF5A5F6E, e), false, 0.62f);

        Render2D.hGradient(g, px + PAD, py + 30, W - PAD * 2, 0.75f,
                Colors.withAlpha(Colors.ACCENT, 0.5f * e), Colors.withAlpha(Colors.ACCENT_2, 0.5f * e));

        // x and w bound the content column. Each section draws at y and then advances it.
        float x = px + PAD, w = W - PAD * 2, y = py + 38;

        // ----- font -----
        label(g, "Font", x, y, e);
        y += 11;
        fontY = y;
        // Two cards share w minus a 6 px gap: (276 - 6) / 2 = 135 each.
        fontW = (w - 6) / 2f;
        for (int i = 0; i < 2; i++) {
            float cx = x + i * (fontW + 6);
            // Card 1 is selected exactly when minecraftFont() is true, and card 0 when it is
            // false.
            boolean sel = Theme.minecraftFont() == (i == 1);
            boolean hov = Render2D.inside(mx, my, cx, y, fontW, 30);
            // The accent ring is drawn 1 px larger behind the card so it shows as a border.
            if (sel) Render2D.roundRect(g, cx - 1, y - 1, fontW + 2, 32, 8, Colors.withAlpha(Colors.ACCENT, e));
            Render2D.roundRect(g, cx, y, fontW, 30, 7, Colors.withAlpha(sel || hov ? Colors.SURFACE_HOVER : Colors.SURFACE, e));
            // The last argument is the card index, so each sample renders in that card's own font.
            Fonts.drawInFont(g, "Aa", cx + 9, y + 9, Colors.withAlpha(sel ? Colors.ACCENT : 0xFFF2F3F7, e), 1.0f, i);
            Fonts.drawInFont(g, Theme.FONTS[i], cx + 32, y + 6, Colors.withAlpha(0xFFF2F3F7, e), 0.78f, i);
            Fonts.drawInFont(g, "Light Addon 123", cx + 32, y + 17,
                    Colors.withAlpha(0xFF5A5F6E, e), 0.62f, i);
        }
        y += 40;

        // ----- color -----
        label(g, "Color", x, y, e);
        y += 11;
        tabY = y;
        tabW = (w - 6) / 2f;
        String[] tabs = {"Accent", "Accent 2"};
        int[] tabColors = {cfg().themeAccent, cfg().themeAccent2};
        for (int i = 0; i < 2; i++) {
            float tx = x + i * (tabW + 6);
            boolean sel = editing == i;
            boolean hov = Render2D.inside(mx, my, tx, y, tabW, 18);
            Render2D.roundRect(g, tx, y, tabW, 18, 6,
                    Colors.withAlpha(sel ? Colors.SURFACE_HOVER : (hov ? Colors.SURFACE_HOVER : Colors.SURFACE), e));
            if (sel) {
                // Only the selected tab gets the colored underline.
                Render2D.roundRect(g, tx + 6, y + 16, tabW - 12, 2, 1, Colors.withAlpha(0xFF000000 | tabColors[i], e));
            }
            Render2D.roundRect(g, tx + 7, y + 5, 8, 8, 4, Colors.withAlpha(0xFF000000 | tabColors[i], e));
            Fonts.draw(g, tabs[i], tx + 20, y + 5, Colors.withAlpha(sel ? 0xFFF2F3F7 : 0xFF8C91A1, e), sel, 0.75f);
            String hex = String.format("#%06X", tabColors[i]);
            Fonts.draw(g, hex, tx + tabW - 7 - Fonts.width(hex, false, 0.62f), y + 6,
                    Colors.withAlpha(0xFF5A5F6E, e), false, 0.62f);
        }
        y += 24;

        // HSV picker + hue strip
        fieldX = x;
        fieldY = y;
        // Leaves 20 px for the 8 px gap and the 12 px hue strip: 256 + 8 + 12 = 276.
        fieldW = w - 20;
        fieldH = 62;
        int pure = 0xFF000000 | Colors.hsvToRgb(hue, 1f, 1f);
        // A horizontal white-to-pure-hue fill, then a vertical transparent-to-black overlay, makes
        // x track saturation and y track value.
        Render2D.hGradient(g, fieldX, fieldY, fieldW, fieldH,
                Colors.withAlpha(0xFFFFFFFF, e), Colors.withAlpha(pure, e));
        g.method_25296((int) fieldX, (int) fieldY, (int) Math.ceil(fieldX + fieldW),
                (int) Math.ceil(fieldY + fieldH), 0, Colors.withAlpha(0xFF000000, e));
        // Example: sat 0.5 and val 0.75 put the knob at fieldX + 128, fieldY + 15.5.
        float kx = fieldX + sat * fieldW;
        float ky = fieldY + (1f - val) * fieldH;
        Render2D.roundRect(g, kx - 4, ky - 4, 8, 8, 4, Colors.withAlpha(0xFFFFFFFF, e));
        Render2D.roundRect(g, kx - 2.5f, ky - 2.5f, 5, 5, 2.5f, Colors.withAlpha(0xFF000000 | editedColor(), e));

        hueX = fieldX + fieldW + 8;
        hueY = fieldY;
        hueW = 12;
        hueH = fieldH;
        // Eighteen stacked gradients approximate the hue strip. y0 is floored and y1 is ceiled, so
        // neighbours overlap rather than leave gaps.
        int steps = 18;
        for (int i = 0; i < steps; i++) {
            int c1 = 0xFF000000 | Colors.hsvToRgb((float) i / steps, 1f, 1f);
            int c2 = 0xFF000000 | Colors.hsvToRgb((float) (i + 1) / steps, 1f, 1f);
            int y0 = (int) (hueY + hueH * i / steps);
            int y1 = (int) Math.ceil(hueY + hueH * (i + 1) / steps);
            g.method_25296((int) hueX, y0, (int) (hueX + hueW), y1,
                    Colors.withAlpha(c1, e), Colors.withAlpha(c2, e));
        }
        float hy = hueY + hue * hueH;
        Render2D.roundRect(g, hueX - 2, hy - 2, hueW + 4, 4, 2, Colors.withAlpha(0xFFFFFFFF, e));
        y += fieldH + 6;

        // swatches
        swY = y;
        swS = 13;
        // Spreads the swatches so the first starts at x and the last ends at x + w.
        swGap = (w - swS * Theme.SWATCHES.length) / (Theme.SWATCHES.length - 1);
        for (int i = 0; i < Theme.SWATCHES.length; i++) {
            int c = Theme.SWATCHES[i];
            float sx = x + i * (swS + swGap);
            // A ring marks the swatch whose value equals the edited color exactly.
            boolean sel = c == editedColor();
            boolean hov = Render2D.inside(mx, my, sx, y, swS, swS);
            if (sel || hov) {
                Render2D.roundRect(g, sx - 2, y - 2, swS + 4, swS + 4, (swS + 4) / 2,
                        Colors.withAlpha(sel ? 0xFFFFFFFF : 0x66FFFFFF, e));
            }
            Render2D.roundRect(g, sx, y, swS, swS, swS / 2f, Colors.withAlpha(0xFF000000 | c, e));
        }
        y += swS + 10;

        // ----- background -----
        label(g, "Background", x, y, e);
        String opText = cfg().themeOpacity + "% visible";
        Fonts.draw(g, opText, x + w - Fonts.width(opText, false, 0.62f), y + 1,
                Colors.withAlpha(0xFF5A5F6E, e), false, 0.62f);
        y += 11;
        bgY = y;
        // w is split evenly among the background buttons, minus 6 px between each pair.
        bgW = (w - 6 * (Theme.BACKGROUNDS.length - 1)) / Theme.BACKGROUNDS.length;
        for (int i = 0; i < Theme.BACKGROUNDS.length; i++) {
            float bx = x + i * (bgW + 6);
            // equals is called on the array entry, so a null themeBackground just leaves no button
            // selected.
            boolean sel = Theme.BACKGROUNDS[i].equals(cfg().themeBackground);
            boolean hov = Render2D.inside(mx, my, bx, y, bgW, 16);
            int fill = sel ? Colors.ACCENT : (hov ? Colors.SURFACE_HOVER : Colors.SURFACE);
            Render2D.roundRect(g, bx, y, bgW, 16, 6, Colors.withAlpha(fill, e));
            String t = Theme.BACKGROUNDS[i];
            Fonts.draw(g, t, bx + (bgW - Fonts.width(t, sel, 0.72f)) / 2f, y + 4.5f,
                    Colors.withAlpha(sel ? 0xFFFFFFFF : 0xFF8C91A1, e), sel, 0.72f);
        }
        y += 24;

        opX = x;
        opY = y;
        opW = w;
        // Maps opacity 40..100 to 0..1 along the slider, e.g. 70 gives 0.5. pickOpacity does the
        // inverse.
        float t = (cfg().themeOpacity - 40) / 60f;
        Render2D.roundRect(g, x, y, w, 5, 2.5f, Colors.withAlpha(0xFF2A2E3A, e));
        // The fill is at least 5 px wide, so its rounded end still shows at 40%.
        Render2D.roundRect(g, x, y, Math.max(5, w * t), 5, 2.5f, Colors.withAlpha(Colors.ACCENT, e));
        Render2D.roundRect(g, x + w * t - 5, y - 2.5f, 10, 10, 5, Colors.withAlpha(0xFFFFFFFF, e));

        // ----- reset -----
        resetW = Fonts.width("Reset to default", true, 0.75f) + 18;
        // Centered horizontally and pinned 26 px above the panel's bottom, independent of the y
        // cursor.
        resetX = px + (W - resetW) / 2f;
        resetY = py + H - 26;
        boolean rh = Render2D.inside(mx, my, resetX, resetY, resetW, 16);
        Render2D.roundRect(g, resetX, resetY, resetW, 16, 8, Colors.withAlpha(rh ? Colors.SURFACE_HOVER : Colors.SURFACE, e));
        Fonts.draw(g, "Reset to default", resetX + 9, resetY + 4.5f,
                Colors.withAlpha(rh ? 0xFFF2F3F7 : 0xFF8C91A1, e), true, 0.75f);
    }

    private void label(class_332 g, String text, float x, float y, float e) {
        Fonts.draw(g, text.toUpperCase(), x, y, Colors.withAlpha(0xFF5A5F6E, e), true, 0.66f);
    }

    private static float clamp01(double v) {
        // Keeps clicks in the padded hit areas and drags past an edge at the control's boundary.
        return (float) Math.max(0, Math.min(1, v));
    }

    private void pickField(double mx, double my) {
        // Saturation rises left to right. Value is inverted because y grows downward, so the top
        // row is full value.
        sat = clamp01((mx - fieldX) / fieldW);
        val = 1f - clamp01((my - fieldY) / fieldH);
        setEdited(Colors.hsvToRgb(hue, sat, val));
    }

    private void pickHue(double my) {
        // Dragging to or past the bottom yields 0.999 rather than 1.
        hue = Math.min(0.999f, clamp01((my - hueY) / hueH));
        setEdited(Colors.hsvToRgb(hue, sat, val));
    }

    private void pickOpacity(double mx) {
        // Inverse of the slider mapping. The pointer at opX + opW / 2 gives 40 + 60 * 0.5 = 70.
        cfg().themeOpacity = Math.round(40 + 60 * clamp01((mx - opX) / opW));
        Theme.apply();
        cfg().save();
    }

    @Override
    protected boolean mouseClickedScaled(class_11909 event, boolean doubled) {
        double mx = event.comp_4798(), my = event.comp_4799();
        float x = px + PAD;

        // Tests run in this order and the first hit wins.
        if (Render2D.inside(mx, my, backX, backY, 16, 16)) { method_25419(); return true; }

        for (int i = 0; i < 2; i++) {
            if (Render2D.inside(mx, my, x + i * (fontW + 6), fontY, fontW, 30)) {
                cfg().themeFont = Theme.FONTS[i];
                Theme.apply();
                cfg().save();
                return true;
            }
        }
        for (int i = 0; i < 2; i++) {
            if (Render2D.inside(mx, my, x + i * (tabW + 6), tabY, tabW, 18)) {
                // Switching tabs reloads HSV from the newly selected accent.
                editing = i;
                loadEdited();
                return true;
            }
        }
        // The picker area is padded by 3 px on each side; pickField clamps positions in the
        // padding.
        if (Render2D.inside(mx, my, fieldX - 3, fieldY - 3, fieldW + 6, fieldH + 6)) {
            dragging = 1;
            pickField(mx, my);
            return true;
        }
        if (Render2D.inside(mx, my, hueX - 3, hueY - 3, hueW + 6, hueH + 6)) {
            dragging = 2;
            pickHue(my);
            return true;
        }
        for (int i = 0; i < Theme.SWATCHES.length; i++) {
            // The swatch hit area is 1 px larger than the drawn circle. The color is set first,
            // then HSV is reloaded to move the knob.
            if (Render2D.inside(mx, my, x + i * (swS + swGap) - 1, swY - 1, swS + 2, swS + 2)) {
                setEdited(Theme.SWATCHES[i]);
                loadEdited();
                return true;
            }
        }
        for (int i = 0; i < Theme.BACKGROUNDS.length; i++) {
            if (Render2D.inside(mx, my, x + i * (bgW + 6), bgY, bgW, 16)) {
                cfg().themeBackground = Theme.BACKGROUNDS[i];
                Theme.apply();
                cfg().save();
                return true;
            }
        }
        // Covers opY - 5 to opY + 10, more than the 5 px track, so the 10 px thumb is easy to
        // grab.
        if (Render2D.inside(mx, my, opX - 4, opY - 5, opW + 8, 15)) {
            dragging = 3;
            pickOpacity(mx);
            return true;
        }
        if (Render2D.inside(mx, my, resetX, resetY, resetW, 16)) {
            // After a reset, HSV is reloaded from the restored accent.
            Theme.reset();
            loadEdited();
            return true;
        }
        // Returns true even when nothing was hit, so the click is consumed.
        return true;
    }

    @Override
    protected boolean mouseDraggedScaled(class_11909 event, double dragX, double dragY) {
        // Only the control the press started on is updated; 0 ignores the drag.
        switch (dragging) {
            case 1 -> pickField(event.comp_4798(), event.comp_4799());
            case 2 -> pickHue(event.comp_4799());
            case 3 -> pickOpacity(event.comp_4798());
        }
        return true;
    }

    @Override
    protected boolean mouseReleasedScaled(class_11909 event) {
        // Any release ends the current drag.
        dragging = 0;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Escape goes through method_25419 to return to parent; other keys pass to super.
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public void method_25419() {
        // Passes parent to method_1507 on the client instance, so closing returns to the screen
        // that opened this one.
        class_310.method_1551().method_1507(parent);
    }
}
