package com.draletro.client.gui;

import com.draletro.client.config.Config;
import com.draletro.client.module.modules.RegionMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_465;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/**
 * Draggable overlay minimap: a 9×9 colour grid of the numbered regions, each cell
 * tinted by the module's cell colour, an optional player arrow showing the facing,
 * live coordinates / current region, and a continent legend. The position is kept
 * in the config's {@code regionX/regionY}.
 */
@Environment(EnvType.CLIENT)
public final class RegionMapHud {

    private static final float HEADER = 18f;
    private static final float PAD = 6f;
    private static final float LINE = 10f;
    private static final float LEGEND_ROW = 10f;

    private static boolean dragging;
    private static double dragDX;
    private static double dragDY;
    private static boolean wasDown;

    private RegionMapHud() {}

    private static String[] legendLabels(RegionMap mod) {
        String[] out = new String[RegionMap.CONTINENTS.length + 1];
        System.arraycopy(RegionMap.CONTINENTS, 0, out, 0, RegionMap.CONTINENTS.length);
        out[out.length - 1] = "Europe";
        return out;
    }

    private static int legendColor(RegionMap mod, int i, int count) {
        // The last index is the label appended by legendLabels, so the two must stay in step; the
        // other indices read CONTINENT_COLORS, which must be at least as long as CONTINENTS.
        if (i == count - 1) return RegionMap.EUROPE_COLOR;
        return RegionMap.CONTINENT_COLORS[i];
    }

    public static void render(class_332 g, class_9779 delta) {
        RegionMap mod = RegionMap.INSTANCE;
        class_310 mc = class_310.method_1551();
        if (!mod.isEnabled() || mc.field_1724 == null || mc.field_1690.field_1842) return;

        Config cfg = Config.get();
        float cell = mod.cellSize.get();
        float mapW = 9 * cell; // nine cells per side exactly tile the map — no inter-cell seams
        // Build the legend labels up front so the panel can grow to fit the longest one.
        String[] legend = legendLabels(mod);
        float textS = 0.75f; // one size for every legend line + the coords readout (one scale)
        float w = mapW + 2 * PAD;
        // This is the legend row width: padding, a 12-unit swatch column, padding, then the label
        // text.
        if (mod.legend.get()) for (String s : legend) w = Math.max(w, PAD + 12 + PAD + Fonts.width(s, false, textS));
        float h = HEADER + mapW + PAD;
        // These additions must stay in step with the ty increments below (LINE, then LINE + 2), or
        // the panel will clip or leave blank space.
        if (mod.coordinates.get()) h += 2f * LINE + 2f; // two readout lines plus the gap before the legend
        if (mod.legend.get()) h += legend.length * LEGEND_ROW + 4f;

        float sw = UiScale.width(g), sh = UiScale.height(g);
        // First show: pin to the top-right corner.
        if (cfg.regionX < 0) { cfg.regionX = sw - w - PAD; cfg.regionY = PAD; }

        // Dragging is possible only while the current screen is one of these two types; in plain
        // gameplay the panel stays fixed.
        boolean canDrag = mc.field_1755 instanceof class_408 || mc.field_1755 instanceof class_465;
        double mx = UiScale.mouseX(), my = UiScale.mouseY();
        boolean down = GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        if (canDrag) {
            // A drag starts only on the frame the button goes down, and only inside the header
            // strip; holding the button and sliding onto the header does nothing. The header is
            // where it is drawn: the saved position clamped as below.
            float hx = Math.max(0, Math.min(sw - w, cfg.regionX)), hy = Math.max(0, Math.min(sh - h, cfg.regionY));
            if (down && !wasDown && Render2D.inside(mx, my, hx, hy, w, HEADER)) {
                dragging = true;
                dragDX = mx - hx;
                dragDY = my - hy;
            }
            if (dragging && down) {
                cfg.regionX = (float) Math.max(0, Math.min(sw - w, mx - dragDX));
                cfg.regionY = (float) Math.max(0, Math.min(sh - h, my - dragDY));
            }
        }
        // The drag ends on release or when the screen closes, and the config is saved only then
        // rather than on every frame of the drag.
        if (dragging && (!down || !canDrag)) { dragging = false; cfg.save(); }
        // This updates every frame, even when no drag is possible, so a button already held when a
        // screen opens does not count as a fresh press.
        wasDown = down;

        // The position is clamped again for drawing, without writing it back, so a smaller window
        // or a taller panel cannot push it off-screen while the saved position is kept.
        float x = Math.max(0, Math.min(sw - w, cfg.regionX));
        float y = Math.max(0, Math.min(sh - h, cfg.regionY));
        // Opacity is a percentage; 60 becomes an alpha factor of 0.6.
        float a = mod.opacity.get() / 100f;

        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 8, canDrag ? Colors.accent(0x55) : 0x22FFFFFF);
        Render2D.roundRect(g, x, y, w, h, 7, 0xB30D0F15);
        Fonts.draw(g, "Region Map", x + 8, y + 5, 0xFFF2F3F7, true, 0.85f);
        Render2D.hGradient(g, x + PAD, y + HEADER - 2f, w - 2 * PAD, 0.75f, Colors.accent(0x88), Colors.accent2(0x88));

        // ---- the 9×9 map ----
        float gx0 = x + PAD, gy0 = y + HEADER + 2f;
        Render2D.roundRect(g, gx0, gy0, mapW, mapW, 2, 0x26FFFFFF); // base
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Cells are indexed row-major, so row 2, column 3 is index 21.
                int col = mod.cellColor(r * 9 + c);
                // A colour of 0 leaves the cell untinted, showing only the base fill.
                if (col == 0) continue;
                Render2D.roundRect(g, gx0 + c * cell, gy0 + r * cell, cell, cell, 0, Colors.withAlpha(col, a));
            }
        }
        for (int i = 1; i < 9; i++) { // faint cell grid
            Render2D.roundRect(g, gx0 + i * cell - 0.25f, gy0, 0.5f, mapW, 0, 0x55000000);
            Render2D.roundRect(g, gx0, gy0 + i * cell - 0.25f, mapW, 0.5f, 0, 0x55000000);
        }
        if (mod.numbers.get()) {
            float s = 0.56f;
            for (int r = 0; r < 9; r++) for (int c = 0; c < 9; c++) {
                String n = String.valueOf(RegionMap.REGION_ID[r * 9 + c]);
                float cx = gx0 + c * cell + cell / 2f, cy = gy0 + r * cell + cell / 2f;
                Fonts.draw(g, n, cx - Fonts.width(n, false, s) / 2f, cy - 4.3f, 0xF2FFFFFF, false, s);
            }
        }

        // Outside the grid there's no tile to hang a marker on, so the coordinates
        // readout flags it instead.
        double px = mc.field_1724.method_23317(), pz = mc.field_1724.method_23321();
        int here = RegionMap.cellAt(px, pz);

        // ---- player marker + facing arrow ----
        if (mod.marker.get() && here >= 0) {
            // The position is the whole-cell offset plus the fraction within the cell; with grid
            // 4, fraction 0.5 and cell 10, the marker sits 45 units from the map's left edge.
            float mxp = gx0 + RegionMap.grid(px) * cell + (float) RegionMap.cellFraction(px) * cell;
            float myp = gy0 + RegionMap.grid(pz) * cell + (float) RegionMap.cellFraction(pz) * cell;
            drawArrow(g, mxp, myp, mc.field_1724.method_36454());
        }

        // ---- coordinates readout ----
        // Both lines use the same scale + gap (textS / LINE).
        float ty = gy0 + mapW + 4f;
        if (mod.coordinates.get()) {
            // Small tinted axis letters instead of "X:"/"Z:" prefixes.
            float cx = x + PAD + 2;
            // The int cast truncates toward zero, so -0.7 is shown as 0, not -1.
            String xs = String.valueOf((int) px), zs = String.valueOf((int) pz);
            Fonts.draw(g, "X", cx, ty + 1.5f, 0xFF5A5F6E, true, 0.56f);
            cx += Fonts.width("X", true, 0.56f) + 2;
            Fonts.draw(g, xs, cx, ty, 0xFF8C91A1, false, textS);
            cx += Fonts.width(xs, false, textS) + 6;
            Fonts.draw(g, "Z", cx, ty + 1.5f, 0xFF5A5F6E, true, 0.56f);
            cx += Fonts.width("Z", true, 0.56f) + 2;
            Fonts.draw(g, zs, cx, ty, 0xFF8C91A1, false, textS);
            ty += LINE;
            String region = here >= 0 ? "Region " + RegionMap.REGION_ID[here] + "  (" + RegionMap.continentOf(here) + ")" : "Outside the map";
            Fonts.draw(g, region, x + PAD + 2, ty, 0xFFF2F3F7, false, textS);
            ty += LINE + 2f; // a clear gap before the legend
        }

        // ---- continent legend ----
        if (mod.legend.get()) {
            ty += 2f;
            for (int i = 0; i < legend.length; i++) {
                Render2D.roundRect(g, x + PAD + 2, ty + 1f, 7, 7, 2, legendColor(mod, i, legend.length));
                Fonts.draw(g, legend[i], x + PAD + 2 + 11, ty + 1f, 0xFF8C91A1, false, textS);
                ty += LEGEND_ROW;
            }
        }
    }

    /**
     * A minecraft-map-style player arrow rotated to the player's facing (yaw 0 = +Z =
     * points DOWN the map). Built from rects so it uses the HUD's own rect renderer,
     * needing no atlas sprite: a centre dot plus three thin beams.
     */
    private static void drawArrow(class_332 g, float cx, float cy, float yaw) {
        // Every push here must be matched by a pop, or later HUD drawing inherits the rotation.
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, cy);
        g.method_51448().rotate((float) Math.toRadians(yaw + 180f)); // arrow points the facing direction down the map
        int red = 0xFFFF3232; // minecraft map-arrow red
        // shaft (longest) + two shorter beams angled back from the tip — "/|\"
        Render2D.roundRect(g, -0.75f, -3.5f, 1.5f, 6.5f, 0.75f, red);
        // The side beams pivot at the shaft's tip and turn ±40°, so they fan back from it.
        g.method_51448().pushMatrix(); g.method_51448().translate(0, -4f); g.method_51448().rotate((float) Math.toRadians(40));
        Render2D.roundRect(g, -0.75f, 0f, 1.5f, 3.5f, 0.75f, red); g.method_51448().popMatrix();
        g.method_51448().pushMatrix(); g.method_51448().translate(0, -4f); g.method_51448().rotate((float) Math.toRadians(-40));
        Render2D.roundRect(g, -0.75f, 0f, 1.5f, 3.5f, 0.75f, red); g.method_51448().popMatrix();
        Render2D.roundRect(g, -1.5f, -1.5f, 3f, 3f, 1.5f, 0xFFFFFFFF); // centre dot
        g.method_51448().popMatrix();
    }

}
