package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_742;

/**
 * Blocks placing or breaking End Crystals while no other player is within range, so you
 * stop wasting crystals when you are alone.
 */
@Environment(EnvType.CLIENT)
public class StopCrystal extends Module {

    public static final StopCrystal INSTANCE = new StopCrystal();
    private static final double RADIUS = 60.0;

    private StopCrystal() {
        super("Stop Crystal", "No crystals when no player is within 60 blocks", Category.COMBAT);
    }

    /** True while placing/breaking should be suppressed (nobody else is nearby). */
    public boolean blocked() {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null) return false;
        for (class_742 other : mc.field_1687.method_18456()) {
            if (other != mc.field_1724 && other.method_5805() && other.method_5739(mc.field_1724) <= RADIUS) {
                return false;
            }
        }
        return true;
    }

    /** True when attacking this entity, an End Crystal, should be suppressed. */
    public boolean blocksAttack(class_1297 target) {
        return target instanceof class_1511 && blocked();
    }

    /** True when using the End Crystal held in this hand should be suppressed. */
    public boolean blocksPlace(class_1268 hand) {
        class_310 mc = class_310.method_1551();
        return mc.field_1724 != null && mc.field_1724.method_5998(hand).method_31574(class_1802.field_8301) && blocked();
    }
}
