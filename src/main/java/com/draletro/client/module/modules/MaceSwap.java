package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_746;
import net.minecraft.class_9362;

/**
 * When you hit a player with a sword/axe while a mace smash attack is possible, swap to the
 * mace in the hotbar for that hit, then swap back.
 */
@Environment(EnvType.CLIENT)
public class MaceSwap extends Module {

    public static final MaceSwap INSTANCE = new MaceSwap();

    public final SliderSetting delay = addSetting(new SliderSetting("Delay", 0, 250, 50).decimals(1, " ms"));

    private class_1297 target;
    private int weaponSlot = -1;
    private int maceSlot = -1;
    private long at;
    /** 0 idle, 1 mace attack pending, 2 swap back pending. */
    private int stage;
    private boolean ourAttack;

    private MaceSwap() {
        super("Mace Swap", "Swaps to the mace for falling hits, then back", Category.COMBAT);
    }

    @Override
    protected void onDisable() {
        class_310 mc = class_310.method_1551();
        if (stage != 0 && mc.field_1724 != null && weaponSlot >= 0) {
            mc.field_1724.method_31548().method_61496(weaponSlot);
        }
        reset();
    }

    private void reset() {
        stage = 0;
        target = null;
        maceSlot = weaponSlot = -1;
    }

    private static boolean isWeapon(class_1799 s) {
        return s.method_31573(class_3489.field_42611) || s.method_31573(class_3489.field_42612);
    }

    private static int findMace(class_1661 inv) {
        for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_31574(class_1802.field_49814)) return i;
        }
        return -1;
    }

    /** @return true to cancel this attack; the mace hit then follows after the delay. */
    public boolean onAttack(class_1657 attacker, class_1297 entity) {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || ourAttack || stage != 0) return false;
        if (attacker != mc.field_1724 || !(entity instanceof class_1657)) return false;
        class_746 p = mc.field_1724;
        class_1661 inv = p.method_31548();
        class_1799 held = inv.method_7391();
        if (!isWeapon(held) || !class_9362.method_58659(p)) return false;

        int mace = findMace(inv);
        if (mace < 0) return false;

        target = entity;
        weaponSlot = inv.method_67532();
        maceSlot = mace;
        at = System.currentTimeMillis() + delay.get();
        stage = 1;

        // An axe hit on a blocking target goes through as it is, so it can disable the shield.
        boolean breakShield = held.method_31573(class_3489.field_42612) && entity instanceof class_1309 le && le.method_6039();
        if (breakShield) return false;

        // No delay => swap now and let this attack go through with the mace;
        // the weapon comes back on a later frame.
        if (delay.get() == 0) {
            inv.method_61496(maceSlot);
            stage = 2;
        }
        return delay.get() != 0;
    }

    public void frame(class_310 mc) {
        if (stage == 0) return;
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1761 == null) {
            reset();
            return;
        }
        if (System.currentTimeMillis() < at) return;
        class_1661 inv = p.method_31548();

        if (stage == 1) { // swap to the mace and attack
            if (target == null || !target.method_5805() || !inv.method_5438(maceSlot).method_31574(class_1802.field_49814)) {
                inv.method_61496(weaponSlot);
                reset();
                return;
            }
            inv.method_61496(maceSlot);
            ourAttack = true;
            try {
                mc.field_1761.method_2918(p, target);
                p.method_6104(class_1268.field_5808);
            } finally {
                ourAttack = false;
            }
            // Keep the mace for the delay before swapping back.
            stage = 2;
            at = System.currentTimeMillis() + delay.get();
        } else { // stage 2: swap back to the weapon
            inv.method_61496(weaponSlot);
            reset();
        }
    }
}
