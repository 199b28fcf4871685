/*
 * Draws a now-playing card for the current MediaWatcher track while the Music HUD module is
 * enabled, a player exists and field_1842 is false. Each frame, render first installs any newly
 * delivered cover bytes as the COVER texture. It then handles dragging and paints the cover or a
 * placeholder, the title, artist, a progress bar, and elapsed and remaining time. The card's
 * position lives in Config musicX and musicY. It can be dragged only while a class_408 or
 * class_465 screen is open, and it is saved when a drag ends. The cover flags and drag state are
 * static and carry over between frames.
 */
package com.draletro.client.gui;

import com.draletro.LightAddon;
import com.draletro.client.config.Config;
import com.draletro.client.module.modules.MusicHud;
import com.draletro.client.music.MediaWatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_465;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/** Draggable now-playing card bound to the Music HUD module. This class only paints
 *  the card and handles the drag. */
@Environment(EnvType.CLIENT)
public final class MusicHudRenderer {
    private MusicHudRenderer() {}

    private static final class_2960 COVER = LightAddon.id("music_cover");
    private static final float W = 150, H = 42, COVER_SIZE = 30;

    /**
     * Track key that the installed cover texture was delivered for; compared against the current
     * track to detect a change.
     */
    private static String coverKey;
    private static boolean hasCover;

    private static boolean dragging;
    private static double dragDX, dragDY;
    /**
     * Left-button state from the previous frame, used to detect a fresh press.
     */
    private static boolean wasDown;

    /**
     * Negative input clamps to 0 and fractions are cut off, so 125.7 gives "2:05".
     */
    private static String time(double s) {
        int total = (int) Math.max(0, s);
        return (total / 60) + ":" + String.format("%02d", total % 60);
    }

    /** Swap in the latest cover art if the watcher delivered one. */
    private static void updateCover(class_310 mc, MediaWatcher.Track t) {
        // fresh holds the track key at [0] and the image bytes at [1]. This runs before the
        // null-track check in render, so a delivered cover is taken even when no track is showing.
        Object[] fresh = MediaWatcher.takeCover();
        if (fresh != null) {
            try {
                class_1011 img = class_1011.method_49277((byte[]) fresh[1]);
                mc.method_1531().method_4616(COVER, new class_1043(() -> "light-addon music cover", img));
                coverKey = (String) fresh[0];
                hasCover = true;
            } catch (Exception e) {
                // If decoding or registering fails, hasCover stays false and the placeholder is
                // drawn.
                hasCover = false;
            }
        }
        if (hasCover && t != null && !t.key().equals(coverKey)) {
            hasCover = false; // track changed, the cover belongs to the previous one
        }
    }

    public static void render(class_332 g, class_9779 dt) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn, and no drag is handled, when the module is off, there is no player or
        // field_1842 is set.
        if (!MusicHud.INSTANCE.isEnabled() || mc.field_1724 == null || mc.field_1690.field_1842) return;
        MediaWatcher.Track t = MediaWatcher.track();
        updateCover(mc, t);
        if (t == null) return;

        Config cfg = Config.get();
        float sw = UiScale.width(g), sh = UiScale.height(g);
        // A negative musicX means no position has been chosen yet. The default is 6 in from the
        // left and 50 above the card's bottom-edge spot, and it is not saved until a drag ends.
        if (cfg.musicX < 0) { cfg.musicX = 6; cfg.musicY = sh - H - 50; }

        // Drag: only while an inventory/chat screen owns the cursor.
        var screen = mc.field_1755;
        boolean interactive = screen instanceof class_408 || screen instanceof class_465<?>;
        double mx = UiScale.mouseX(), my = UiScale.mouseY();
        // Reads the raw GLFW left-button state each frame; comparing it with wasDown gives press
        // edges without input events.
        boolean down = GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        if (interactive) {
            // A drag starts only on the press edge inside the card, so sweeping a held button
            // across it does not grab it. The card is where it is drawn: the saved position clamped as below.
            float hx = Math.max(0, Math.min(sw - W, cfg.musicX)), hy = Math.max(0, Math.min(sh - H, cfg.musicY));
            if (down && !wasDown && Render2D.inside(mx, my, hx, hy, W, H)) {
                dragging = true;
                // The grab offset keeps the same point of the card under the cursor while it
                // moves.
                dragDX = mx - hx;
                dragDY = my - hy;
            }
            if (dragging && down) {
                // Clamped so the card stays fully on screen: with sw = 480, x stays within 0 to
                // 330.
                cfg.musicX = (float) Math.max(0, Math.min(sw - W, mx - dragDX));
                cfg.musicY = (float) Math.max(0, Math.min(sh - H, my - dragDY));
            }
        }
        // A drag ends on release or when the screen stops being interactive; the config is saved
        // once per drag, not on every frame.
        if (dragging && (!down || !interactive)) {
            dragging = false;
            cfg.save();
        }
        // This is updated on every frame, so a button already held when chat opens is not taken as
        // a new press.
        wasDown = down;
        // Clamped again for drawing in case the screen got smaller; the stored position is left
        // unchanged.
        float x = Math.max(0, Math.min(sw - W, cfg.musicX));
        float y = Math.max(0, Math.min(sh - H, cfg.musicY));

        // The border switches to the accent colour while the card can be dragged.
        Render2D.roundRect(g, x - 1, y - 1, W + 2, H + 2, 8f, interactive ? Colors.accent(85) : 0x22FFFFFF);
        Render2D.roundRect(g, x, y, W, H, 7f, 0xB30D0F15);

        // Cover art, or a note placeholder while none is loaded.
        float cx = x + 6, cy = y + 6;
        if (hasCover) {
            g.method_51448().pushMatrix();
            g.method_51448().translate(cx, cy);
            g.method_25290(class_10799.field_56883, COVER, 0, 0, 0f, 0f, (int) COVER_SIZE, (int) COVER_SIZE, (int) COVER_SIZE, (int) COVER_SIZE);
            g.method_51448().popMatrix();
        } else {
            Render2D.roundRect(g, cx, cy, COVER_SIZE, COVER_SIZE, 4f, Colors.lerp(Colors.SURFACE, Colors.ACCENT, 0.25f));
            Fonts.draw(g, "♪", cx + (COVER_SIZE - Fonts.width("♪", true)) / 2, cy + 10, Colors.ACCENT, true);
        }

        // The text column starts at x + 42, after the cover, and ends 6 inside the right edge, so
        // textW is 102.
        float tx = cx + COVER_SIZE + 6, textW = x + W - 6 - tx;
        Fonts.draw(g, Fonts.ellipsize(t.title(), textW, true, 0.8f), tx, y + 6, 0xFFF2F3F7, true, 0.8f);
        Fonts.draw(g, Fonts.ellipsize(t.artist(), textW, false, 0.7f), tx, y + 15, 0xFF8C91A1, false, 0.7f);

        double pos = t.positionNow(), len = t.length();
        // Progress is capped at 1, and a length of 0 or less gives 0, which avoids dividing by it.
        // With pos 90 and len 180 it is 0.5, so the fill is 51 wide.
        float prog = len > 0 ? (float) Math.min(1.0, pos / len) : 0f;
        float by = y + H - 15;
        Render2D.roundRect(g, tx, by, textW, 3, 1.5f, 0xFF2A2E3A);
        // The fill is at least 3 wide, the same as the bar's height.
        if (prog > 0) Render2D.roundRect(g, tx, by, Math.max(3, textW * prog), 3, 1.5f, Colors.ACCENT);
        // If pos passes len, time() clamps the negative value, so the right label reads "-0:00".
        String left = time(pos), right = "-" + time(len - pos);
        Fonts.draw(g, left, tx, by + 5, 0xFF5A5F6E, false, 0.62f);
        // The remaining time is right-aligned to 6 inside the card's edge.
        Fonts.draw(g, right, x + W - 6 - Fonts.width(right, false, 0.62f), by + 5, 0xFF5A5F6E, false, 0.62f);
    }
}
