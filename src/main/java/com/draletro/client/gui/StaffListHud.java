package com.draletro.client.gui;

import com.draletro.client.config.Config;
import com.draletro.client.module.modules.StaffList;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_465;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/**
 * Draggable panel listing the staff online (★ in the tab list), each name drawn with its own
 * tab-list colours and rank tags. The position is kept in the config's {@code staffX/staffY}.
 */
@Environment(EnvType.CLIENT)
public final class StaffListHud {

    private static final float HEADER = 16f;
    private static final float PAD = 6f;
    private static final float LINE = 9f;
    private static final float TS = 0.75f;
    private static final float MIN_W = 90f;

    private static boolean dragging;
    private static double dragDX;
    private static double dragDY;
    private static boolean wasDown;

    private StaffListHud() {}

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (!StaffList.INSTANCE.isEnabled() || mc.field_1724 == null || mc.field_1690.field_1842) return;

        // Each entry is appended to an empty text in the panel's font, so it keeps its own colours
        // and only takes the font from the parent.
        List<class_2561> lines = new ArrayList<>();
        for (class_2561 e : StaffList.INSTANCE.entries()) lines.add(Fonts.text("", false, TS).method_27661().method_10852(e));

        Config cfg = Config.get();
        float w = MIN_W;
        for (class_2561 t : lines) w = Math.max(w, mc.field_1772.method_27525(t) + 2 * PAD);
        // An empty list keeps one line for the "No staff online" note.
        float h = HEADER + Math.max(1, lines.size()) * LINE + PAD;

        float sw = UiScale.width(g), sh = UiScale.height(g);
        // First show: the left edge, below the coords HUD's default spot.
        if (cfg.staffX < 0) { cfg.staffX = PAD; cfg.staffY = 40; }

        // The drag works as in RegionMapHud: only with the chat or a container open, grabbed by
        // the header on the press edge, saved once on release.
        boolean canDrag = mc.field_1755 instanceof class_408 || mc.field_1755 instanceof class_465;
        double mx = UiScale.mouseX(), my = UiScale.mouseY();
        boolean down = GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        if (canDrag) {
            float hx = Math.max(0, Math.min(sw - w, cfg.staffX)), hy = Math.max(0, Math.min(sh - h, cfg.staffY)); // as drawn
            if (down && !wasDown && Render2D.inside(mx, my, hx, hy, w, HEADER)) {
                dragging = true;
                dragDX = mx - hx;
                dragDY = my - hy;
            }
            if (dragging && down) {
                cfg.staffX = (float) Math.max(0, Math.min(sw - w, mx - dragDX));
                cfg.staffY = (float) Math.max(0, Math.min(sh - h, my - dragDY));
            }
        }
        if (dragging && (!down || !canDrag)) { dragging = false; cfg.save(); }
        wasDown = down;

        // Clamped for drawing only, so the saved position survives a smaller window.
        float x = Math.max(0, Math.min(sw - w, cfg.staffX));
        float y = Math.max(0, Math.min(sh - h, cfg.staffY));

        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 8, canDrag ? Colors.accent(0x55) : 0x22FFFFFF);
        Render2D.roundRect(g, x, y, w, h, 7, 0xB30D0F15);
        Fonts.draw(g, "Staff", x + 8, y + 4, 0xFFF2F3F7, true, 0.85f);
        String count = String.valueOf(lines.size());
        Fonts.draw(g, count, x + w - 8 - Fonts.width(count, true, 0.72f), y + 4.5f, Colors.ACCENT, true, 0.72f);
        Render2D.hGradient(g, x + PAD, y + HEADER - 3f, w - 2 * PAD, 0.75f, Colors.accent(0x88), Colors.accent2(0x88));

        float ty = y + HEADER;
        if (lines.isEmpty()) {
            Fonts.draw(g, "No staff online", x + PAD, ty, 0xFF5A5F6E, false, TS);
            return;
        }
        for (class_2561 t : lines) {
            // White only shows where an entry has no colour of its own.
            g.method_51439(mc.field_1772, t, Math.round(x + PAD), Math.round(ty), 0xFFFFFFFF, false);
            ty += LINE;
        }
    }
}
