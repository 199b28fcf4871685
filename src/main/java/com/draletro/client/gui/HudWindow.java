package com.draletro.client.gui;

import com.draletro.client.config.Config;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

/**
 * Shared HUD window chrome + drag engine: a soft frame so widgets read as panels, and
 * drag-to-move while the chat or a container screen is open.
 */
@Environment(EnvType.CLIENT)
public final class HudWindow {
    private HudWindow() {}

    /**
     * Stores the cursor's offset from the widget corner at grab time, keyed by widget id.
     */
    private static final Map<String, double[]> DRAG = new HashMap<>();
    /**
     * Only one widget can be dragged at a time.
     */
    private static String draggingId;
    private static boolean wasDown;

    /** Translucent backdrop + a hairline frame (accent while draggable) around a widget rect. */
    public static void frame(class_332 g, float x, float y, float w, float h, boolean canDrag) {
        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 6f,
            canDrag ? Colors.accent(0x66) : 0x30FFFFFF);
        Render2D.roundRect(g, x, y, w, h, 5f, 0x660D0F15);
    }

    /** True while the chat or a container screen is open. */
    public static boolean canDrag() {
        class_310 mc = class_310.method_1551();
        return mc.field_1755 instanceof class_408 || mc.field_1755 instanceof class_465;
    }

    /**
     * Resolve (and drag) a widget's on-screen position: grabs it on click while dragging is allowed,
     * moves it with the cursor, persists on release, and returns the position clamped onto-screen.
     * Call once per frame per widget before drawing it.
     */
    public static float[] place(class_332 g, String id, float w, float h, float defX, float defY) {
        class_310 mc = class_310.method_1551();
        Config cfg = Config.get();
        float sw = UiScale.width(g), sh = UiScale.height(g);
        // The stored array is mutated in place while dragging, so the config entry holds the live
        // position.
        float[] pos = cfg.huds.computeIfAbsent(id, k -> new float[]{defX, defY});
        boolean down = GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT)
            == GLFW.GLFW_PRESS;
        // A press is an edge against wasDown, which endFrame sets. Without endFrame, presses are
        // never detected after the first.
        boolean pressed = down && !wasDown;
        double mx = UiScale.mouseX(), my = UiScale.mouseY();

        if (canDrag()) {
            // The first widget placed this frame that contains the cursor takes the grab.
            if (pressed && draggingId == null && Render2D.inside(mx, my, pos[0], pos[1], w, h)) {
                draggingId = id;
                DRAG.put(id, new double[]{mx - pos[0], my - pos[1]});
            }
            if (id.equals(draggingId) && down) {
                double[] d = DRAG.get(id);
                // Keep the whole widget on screen. For example, with sw = 480 and w = 100, x stays
                // within [0, 380].
                pos[0] = (float) Math.max(0, Math.min(sw - w, mx - d[0]));
                pos[1] = (float) Math.max(0, Math.min(sh - h, my - d[1]));
            }
        }
        // Releasing the button or closing the allowing screen ends the drag and saves once.
        if (id.equals(draggingId) && (!down || !canDrag())) {
            draggingId = null;
            cfg.save();
        }
        // Clamp a copy, so a smaller window doesn't overwrite the saved position. A widget wider
        // than the screen lands at 0.
        return new float[]{Math.max(0, Math.min(sw - w, pos[0])), Math.max(0, Math.min(sh - h, pos[1]))};
    }

    /** Call once per frame (last) to latch the mouse state used for drag edges. */
    public static void endFrame() {
        class_310 mc = class_310.method_1551();
        wasDown = GLFW.glfwGetMouseButton(mc.method_22683().method_4490(),
            GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }
}
