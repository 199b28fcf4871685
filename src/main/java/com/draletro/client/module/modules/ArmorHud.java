package com.draletro.client.module.modules;

import com.draletro.client.gui.Colors;
import com.draletro.client.gui.Fonts;
import com.draletro.client.gui.HudWindow;
import com.draletro.client.gui.UiScale;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Shows the player's full armor set with durability on the HUD. */
@Environment(EnvType.CLIENT)
public class ArmorHud extends Module {
    public static final ArmorHud INSTANCE = new ArmorHud();

    private static final class_1304[] SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    private static final float ROW = 18;
    private static final float W = 58;
    private static final float COL = 24;

    public final ModeSetting layout = addSetting(new ModeSetting("Layout", "Vertical", "Horizontal"));

    private ArmorHud() {
        super("Armor HUD", "Shows your armor and its durability", Category.RENDER);
    }

    /** Durability colour sweeping red to yellow to green as the item wears. */
    static int durabilityColor(float left) {
        if (left > 0.5f) return Colors.lerp(0xFFFACC15, 0xFF4ADE80, (left - 0.5f) * 2f);
        return Colors.lerp(0xFFF87171, 0xFFFACC15, left * 2f);
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (!INSTANCE.isEnabled() || mc.field_1724 == null || mc.field_1690.field_1842) return;

        boolean horizontal = INSTANCE.layout.is("Horizontal");
        float w = horizontal ? 4 + COL * SLOTS.length : W;
        float h = horizontal ? 30 : 4 + ROW * SLOTS.length;
        // Default anchor: just right of the hotbar
        float[] p = HudWindow.place(g, "armor", w, h, UiScale.width(g) / 2f + 98, UiScale.height(g) - h - 4);
        float x = p[0], y = p[1];
        HudWindow.frame(g, x, y, w, h, HudWindow.canDrag());

        for (int i = 0; i < SLOTS.length; i++) {
            class_1799 s = mc.field_1724.method_6118(SLOTS[i]);
            // Cells line up under the stack icons in horizontal mode
            float ix = horizontal ? x + 2 + COL * i + COL / 2 - 8 : x + 3;
            float iy = horizontal ? y + 3 : y + 3 + ROW * i;

            String txt;
            int color;
            if (s.method_7960()) {
                txt = "-";
                color = 0xFF5A5F6E;
            } else if (s.method_7963()) {
                int left = s.method_7936() - s.method_7919();
                txt = String.valueOf(left);
                color = durabilityColor((float) left / s.method_7936());
            } else {
                txt = "∞";
                color = 0xFF8C91A1;
            }

            if (!s.method_7960()) g.method_51427(s, (int) ix, (int) iy);
            if (horizontal) {
                float tw = Fonts.width(txt, true, 0.62f);
                Fonts.draw(g, txt, x + 2 + COL * i + COL / 2f - tw / 2f, y + 20, color, true, 0.62f);
            } else {
                Fonts.draw(g, txt, x + 19 + 3, y + 3 + ROW * i + 4.5f, color, true, 0.72f);
            }
        }
    }
}
