package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4174;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/** Eats automatically when hunger drops below a threshold. */
@Environment(EnvType.CLIENT)
public class AutoEat extends Module {
    public static final AutoEat INSTANCE = new AutoEat();

    public final SliderSetting hunger = addSetting(new SliderSetting("Hunger", 1, 19, 14));

    private int oldSlot = -1;
    private boolean eating;

    private AutoEat() {
        super("Auto Eat", "Eats automatically when you get hungry", Category.PLAYER);
    }

    /** Foods that are never eaten automatically. */
    private static boolean bad(class_1799 s) {
        return s.method_31574(class_1802.field_8511) || s.method_31574(class_1802.field_8680)
                || s.method_31574(class_1802.field_8635) || s.method_31574(class_1802.field_8323)
                || s.method_31574(class_1802.field_8726) || s.method_31574(class_1802.field_8233)
                || s.method_31574(class_1802.field_8766) || s.method_31574(class_1802.field_8367)
                || s.method_31574(class_1802.field_8463);
    }

    private static int bestFood(class_1661 inv) {
        int best = -1, bestValue = 0;
        for (int i = 0; i < 9; i++) {
            class_1799 s = inv.method_5438(i);
            class_4174 food = s.method_58694(class_9334.field_50075);
            if (food == null || bad(s)) continue;
            if (food.comp_2491() > bestValue) {
                bestValue = food.comp_2491();
                best = i;
            }
        }
        return best;
    }

    private void stop(class_310 mc) {
        if (eating) {
            mc.field_1690.field_1904.method_23481(false);
            if (mc.field_1724 != null && oldSlot >= 0) mc.field_1724.method_31548().method_61496(oldSlot);
        }
        eating = false;
        oldSlot = -1;
    }

    @Override
    protected void onDisable() {
        stop(class_310.method_1551());
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1761 == null) return;

        int food = p.method_7344().method_7586();
        if (eating) {
            // Keep eating until full (or the held item stops qualifying)
            class_1799 held = p.method_31548().method_7391();
            if (food >= 20 || mc.field_1755 != null || held.method_58694(class_9334.field_50075) == null || bad(held)) {
                stop(mc);
                return;
            }
            if (!p.method_6115() && food >= hunger.get()) {
                stop(mc); // hunger recovered before a queued eat started
                return;
            }
            // Keep the use key held
            mc.field_1690.field_1904.method_23481(true);
            if (!p.method_6115()) startEating(mc, p);
            return;
        }

        if (food >= hunger.get() || food >= 20 || mc.field_1755 != null || p.method_6115() || p.method_31549().field_7477) return;
        int slot = bestFood(p.method_31548());
        if (slot < 0) return;

        oldSlot = p.method_31548().method_67532();
        p.method_31548().method_61496(slot);
        // Hold use so eating continues
        mc.field_1690.field_1904.method_23481(true);
        eating = true;
        startEating(mc, p);
    }

    private static void startEating(class_310 mc, class_746 p) {
        mc.field_1761.method_2919(p, class_1268.field_5808);
    }
}
