package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

/** Switches the held tool to the fastest one for the block being mined. */
@Environment(EnvType.CLIENT)
public class AutoTool extends Module {
    public static final AutoTool INSTANCE = new AutoTool();

    private AutoTool() {
        super("Auto Tool", "Switches to the best tool while mining", Category.PLAYER);
    }

    /** True when the tool is about to break, so it should not be chosen. */
    private static boolean almostBroken(class_1799 s) {
        return s.method_7963() && s.method_7936() - s.method_7919() <= 1;
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1687 == null || mc.field_1755 != null) return;
        if (!mc.field_1690.field_1886.method_1434()) return;
        if (!(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;

        class_2680 state = mc.field_1687.method_8320(hit.method_17777());
        if (state.method_26215() || state.method_26214(mc.field_1687, hit.method_17777()) < 0) return;

        class_1661 inv = p.method_31548();
        int best = inv.method_67532();
        // A held tool at its last durability point counts as speed 0
        float bestSpeed = almostBroken(inv.method_7391()) ? 0 : inv.method_7391().method_7924(state);
        for (int i = 0; i < 9; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960() || almostBroken(s)) continue;
            float speed = s.method_7924(state);
            if (speed > bestSpeed) {
                bestSpeed = speed;
                best = i;
            }
        }
        if (best != inv.method_67532()) inv.method_61496(best);
    }
}
