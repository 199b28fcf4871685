package com.draletro.client.module.modules;

import com.draletro.client.gui.Fonts;
import com.draletro.client.gui.HudWindow;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Coordinates readout drawn in a {@link HudWindow} panel (hidden while the GUI
 * is hidden with F1). Shows your block position plus the Nether/Overworld pairing:
 * in the Nether, coords are multiplied by 8 to get the Overworld; elsewhere they
 * are divided by 8 to get the Nether. The End shows only its own coordinates.
 */
@Environment(EnvType.CLIENT)
public class CoordsHud extends Module {

    public static final CoordsHud INSTANCE = new CoordsHud();

    private static final float LINE = 10;
    private static final float TS = 0.72f; // body value text scale
    private static final float LB = 0.56f; // label text scale (smaller, quieter)

    private CoordsHud() {
        super("Coords HUD", "Shows your coordinates and nether coords", Category.RENDER);
    }

    // Single line: a small grey label, a small gap, then the value. Returns the row width.
    private static float pair(class_332 g, String label, String value, float x, float y) {
        Fonts.draw(g, label, x, y + 1, 0xFF5A5F6E, true, LB);
        float lx = x + Fonts.width(label, true, LB) + 2;
        Fonts.draw(g, value, lx, y, 0xFFF2F3F7, false, TS);
        return lx - x + Fonts.width(value, false, TS);
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (!INSTANCE.isEnabled() || mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return;

        int x = (int) Math.floor(mc.field_1724.method_23317());
        int y = (int) Math.floor(mc.field_1724.method_23318());
        int z = (int) Math.floor(mc.field_1724.method_23321());
        // Nether-portal mapping: Overworld = Nether × 8, Nether = Overworld ÷ 8 (floored).
        boolean nether = mc.field_1687.method_27983() == class_1937.field_25180;
        boolean end = mc.field_1687.method_27983() == class_1937.field_25181;
        String otherLabel = nether ? "Overworld" : "Nether";
        int ox = nether ? x * 8 : Math.floorDiv(x, 8), oz = nether ? z * 8 : Math.floorDiv(z, 8);
        String xyz = x + "  " + y + "  " + z;

        float w = Fonts.width("XYZ", true, LB) + 2 + Fonts.width(xyz, false, TS) + 14;
        if (!end) w = Math.max(w, Fonts.width(otherLabel, true, LB) + 2 + Fonts.width(ox + "  " + oz, false, TS) + 14);
        float h = (end ? 1 : 2) * LINE + 6;

        float[] p = HudWindow.place(g, "coords", w, h, 4, 4); // user-placed or default spot
        float wx = p[0], wy = p[1];
        HudWindow.frame(g, wx, wy, w, h, HudWindow.canDrag());

        float tx = wx + 7, ty = wy + 4; // ty is the Y for the first row
        pair(g, "XYZ", xyz, tx, ty);
        ty += LINE;
        if (!end) pair(g, otherLabel, ox + "  " + oz, tx, ty);
    }
}
