/*
 * Shows a short-lived card in the bottom-right corner each time a module is toggled, while a world
 * and player exist. onToggle plays a sound and either refreshes the card already showing for that
 * module or appends a new one to the shared TOASTS list. render runs every frame: it ages each
 * card, drops the expired ones, works out slide-in and fade-out factors, and stacks the cards
 * upward from the bottom edge. draw then paints one card: its frame, a state bar, an icon or icon
 * cycle from the per-name ICONS cache, and the name and state text. lastFrame carries the previous
 * frame time between render calls.
 */
package com.draletro.client.gui;

import com.draletro.client.module.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_9779;

/** Toast notifications shown when a module is toggled. */
@Environment(EnvType.CLIENT)
public final class ModuleToasts {
    private ModuleToasts() {}

    /**
     * A card lives SHOW_MS + OUT_MS = 3350 ms in total. It slides in over the first 280 ms and
     * fades out over the last 350 ms, once it is past 3000 ms.
     */
    private static final long SHOW_MS = 3000, IN_MS = 280, OUT_MS = 350;
    private static final float W = 128f, H = 30f;
    /**
     * Opaque ARGB colours for the bar, border tint and state text: GREEN when enabled, RED when
     * disabled.
     */
    private static final int GREEN = 0xFF4ADE80, RED = 0xFFF87171;

    @Environment(EnvType.CLIENT)
    private static final class Toast {
        final Module module;
        boolean enabled;
        /**
         * Age is measured from this stamp; onToggle may move it back to restart a card.
         */
        long start = System.currentTimeMillis();
        /**
         * -1 means the card has no position yet; on its first frame render sets it to its slot, so
         * it does not animate in from the top.
         */
        float y = -1f;
        Toast(Module m, boolean e) { module = m; enabled = e; }
    }

    /**
     * Kept in insertion order; render gives the first element the bottom slot and each later one
     * the slot above it.
     */
    private static final List<Toast> TOASTS = new ArrayList<>();
    /**
     * Keyed by module name, so each array is built once per name and reused on every later frame.
     */
    private static final Map<String, class_1799[]> ICONS = new HashMap<>();
    /**
     * Time of the previous rendered frame, or 0 when the last frame had no cards.
     */
    private static long lastFrame;

    /**
     * Maps a module name to one or more items and wraps each in a class_1799 the first time the
     * name is seen. Names not listed fall back to the default item.
     */
    private static class_1799[] iconsFor(Module m) {
        return ICONS.computeIfAbsent(m.getName(), n -> {
            class_1792[] items = switch (n) {
                case "Block ESP"         -> new class_1792[]{class_1802.field_8449};
                case "Fullbright"        -> new class_1792[]{class_1802.field_17525};
                case "Spawner Finder"    -> new class_1792[]{class_1802.field_8849};
                case "SuS Chunk Finder"  -> new class_1792[]{class_1802.field_8197};
                case "Rain Notifier"     -> new class_1792[]{class_1802.field_8705, class_1802.field_27051, class_1802.field_17525};
                case "Pearl Trajectory"  -> new class_1792[]{class_1802.field_8634};
                case "Freecam"           -> new class_1792[]{class_1802.field_27070};
                case "Freelook"          -> new class_1792[]{class_1802.field_8449};
                case "Swing Speed"       -> new class_1792[]{class_1802.field_8371};
                case "Name Protect"      -> new class_1792[]{class_1802.field_8448};
                case "Auto Totem"        -> new class_1792[]{class_1802.field_8288};
                case "Spawner Protect"   -> new class_1792[]{class_1802.field_8466};
                case "Staff List"        -> new class_1792[]{class_1802.field_8255};
                case "TriggerBot"        -> new class_1792[]{class_1802.field_8802};
                case "Mace Swap"         -> new class_1792[]{class_1802.field_49814};
                case "Region Map"        -> new class_1792[]{class_1802.field_8895};
                case "Auto Tool"         -> new class_1792[]{class_1802.field_8377};
                case "Crystal Optimizer" -> new class_1792[]{class_1802.field_8301};
                case "Stop Crystal"      -> new class_1792[]{class_1802.field_8281};
                case "Fake Stats"        -> new class_1792[]{class_1802.field_8695};
                case "Hide Armor"        -> new class_1792[]{class_1802.field_8577};
                case "Fast Place"        -> new class_1792[]{class_1802.field_8287};
                case "Auto Trident"      -> new class_1792[]{class_1802.field_8547};
                case "Auto Eat"          -> new class_1792[]{class_1802.field_8176};
                case "Armor HUD"         -> new class_1792[]{class_1802.field_8058};
                case "Coords HUD"        -> new class_1792[]{class_1802.field_8251};
                case "Auto Reconnect"    -> new class_1792[]{class_1802.field_8619};
                case "Totem Counter"     -> new class_1792[]{class_1802.field_8288};
                case "Target HUD"        -> new class_1792[]{class_1802.field_22420};
                case "Auto Armor"        -> new class_1792[]{class_1802.field_8523};
                case "Time Changer"      -> new class_1792[]{class_1802.field_8557};
                case "Tab Out"           -> new class_1792[]{class_1802.field_8449};
                case "See Invis Players" -> new class_1792[]{class_1802.field_8711};
                case "Player ESP"        -> new class_1792[]{class_1802.field_8273};
                case "Item Tags"         -> new class_1792[]{class_1802.field_8448};
                case "Speed"             -> new class_1792[]{class_1802.field_8479};
                case "Spider"            -> new class_1792[]{class_1802.field_8786};
                case "Module List"       -> new class_1792[]{class_1802.field_8407};
                case "Fly"               -> new class_1792[]{class_1802.field_8153};
                case "Boat Fly"          -> new class_1792[]{class_1802.field_8533};
                case "No Fall"           -> new class_1792[]{class_1802.field_8370};
                case "Music HUD"         -> new class_1792[]{class_1802.field_8565};
                case "Skin Protect"      -> new class_1792[]{class_1802.field_8575};
                default                  -> new class_1792[]{class_1802.field_8529};
            };
            // Most names yield one entry, which draw shows as it is; "Rain Notifier" yields three,
            // which draw cycles through one per second.
            class_1799[] out = new class_1799[items.length];
            for (int i = 0; i < items.length; i++) out[i] = new class_1799(items[i]);
            return out;
        });
    }

    /**
     * Returns with no sound and no card while field_1724 or field_1687 is null. The pitch is 1.4
     * for enabling and 0.9 for disabling. Cards are matched to modules by identity, so toggling a
     * module again reuses its card.
     */
    public static void onToggle(Module m, boolean enabled) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        Sounds.play(class_3417.field_15204, enabled ? 1.4f : 0.9f);
        for (Toast t : TOASTS) {
            // Backdating start by IN_MS makes age begin at 280, so in is already 1 and the card
            // does not slide in again. Its show window restarts with about 3070 ms left, and the
            // return stops the scan.
            if (t.module == m) { t.enabled = enabled; t.start = System.currentTimeMillis() - IN_MS; return; }
        }
        TOASTS.add(new Toast(m, enabled));
    }

    public static void render(class_332 g, class_9779 dt) {
        // Resetting lastFrame here makes the first frame of the next card get dts 0 instead of the
        // whole idle gap.
        if (TOASTS.isEmpty()) { lastFrame = 0; return; }
        long now = System.currentTimeMillis();
        // dts is the frame time in seconds, capped at 0.1. A 16 ms frame gives 0.016, and a 500 ms
        // stall gives 0.1.
        float dts = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;

        float sw = UiScale.width(g), sh = UiScale.height(g);
        // The bottom slot's top edge sits 8 above the screen bottom; with sh = 270 it is 270 - 8 -
        // 30 = 232.
        float slot = sh - 8 - H;
        for (Iterator<Toast> it = TOASTS.iterator(); it.hasNext(); ) {
            Toast t = it.next();
            long age = now - t.start;
            // Removing through the iterator is what allows deleting during the loop; at age 3350 a
            // card is dropped.
            if (age >= SHOW_MS + OUT_MS) { it.remove(); continue; }

            // in rises from 0 to 1 over the first 280 ms; at age 140 the eased input is 0.5.
            float in = Anim.easeOutCubic(Math.min(1f, age / (float) IN_MS));
            // out stays 1 until 3000 ms, then falls from 1 toward 0 over the next 350 ms.
            float out = age > SHOW_MS
                    ? 1f - Anim.easeInOut((age - SHOW_MS) / (float) OUT_MS) : 1f;
            float a = in * out;
            // Slide from the right edge; newest above, older ones push up.
            if (t.y < 0) t.y = slot;
            t.y = Anim.approach(t.y, slot, dts, 14f);
            // At rest the card's left edge is sw - 8 - W, which is 344 when sw = 480. At in = 0 it
            // is pushed W + 12 = 140 further right, to 484, past the edge. While fading out it
            // drifts up to 10 more to the right.
            float x = sw - 8 - W + (1f - in) * (W + 12f) + (1f - out) * 10f;
            draw(g, t, x, t.y, a, now);
            // The next slot moves up by (H + 5) = 35 times out, so a fading card gives up its
            // space gradually and the cards above it slide down.
            slot -= (H + 5f) * out;
        }
    }

    private static void draw(class_332 g, Toast t, float x, float y, float a, long now) {
        // The border below reuses the state colour's RGB with alpha 0x30, then scales it by a.
        int stateColor = t.enabled ? GREEN : RED;
        Render2D.shadow(g, x, y, W, H, 8f, 3, 0.4f * a);
        Render2D.roundRect(g, x - 1, y - 1, W + 2, H + 2, 9f, Colors.withAlpha(0x30000000 | (stateColor & 0xFFFFFF), a));
        Render2D.roundRect(g, x, y, W, H, 8f, Colors.withAlpha(0xF20D0F15, a));
        // state bar
        Render2D.roundRect(g, x + 4, y + 8, 2.5f, H - 16, 1.25f, Colors.withAlpha(stateColor, a));

        // Icon: each item shows for a second; the last 200 ms shrink it and grow the next one in.
        class_1799[] icons = iconsFor(t.module);
        // The icon sits 11 right of and 7 below the card's corner, next to the state bar.
        float ix = x + 11, iy = y + 7;
        // Icons are skipped once the card is almost fully transparent.
        if (a > 0.05f) {
            if (icons.length == 1) {
                g.method_51427(icons[0], (int) ix, (int) iy);
            } else {
                // period is the millisecond within the current second, and idx picks this second's
                // icon. With three icons and now = 7850: period 850, idx 7 % 3 = 1, fade 0.25, so
                // icons[1] is shown at 1 - easeInOut(0.5). At period 950, fade is 0.75 and
                // icons[2] grows at easeInOut(0.5).
                long period = now % 1000;
                int idx = (int) ((now / 1000) % icons.length);
                float fade = period > 800 ? (period - 800) / 200f : 0f;
                class_1799 shown;
                float scale;
                if (fade < 0.5f) { shown = icons[idx]; scale = 1f - Anim.easeInOut(fade * 2f); }
                else             { shown = icons[(idx + 1) % icons.length]; scale = Anim.easeInOut((fade - 0.5f) * 2f); }
                // Full size is forced for the first 200 ms of every second except the very first.
                if (period < 200 && (now / 1000) > 0) scale = 1f;
                // Scaling about the centre: translate to ix + 8, iy + 8 and draw at -8, -8, so the
                // 16-unit icon shrinks and grows in place. The scale never drops below 0.01.
                var pose = g.method_51448();
                pose.pushMatrix();
                pose.translate(ix + 8, iy + 8);
                pose.scale(Math.max(0.01f, scale), Math.max(0.01f, scale));
                g.method_51427(shown, -8, -8);
                pose.popMatrix();
            }
        }

        // Text starts 33 in, past the bar and icon. The name is shortened to fit W - 40 = 88 wide.
        float tx = x + 33;
        Fonts.draw(g, Fonts.ellipsize(t.module.getName(), W - 40, true, 0.9f), tx, y + 6, Colors.withAlpha(0xFFF2F3F7, a), true, 0.9f);
        Fonts.draw(g, t.enabled ? "Enabled" : "Disabled", tx, y + 17, Colors.withAlpha(stateColor, a), true, 0.72f);
    }
}
