package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_310;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.class_9701;

/** Auto-equips the best armor piece for each slot from the main inventory. */
@Environment(EnvType.CLIENT)
public class AutoArmor extends Module {
    public static final AutoArmor INSTANCE = new AutoArmor();

    private static final class_1304[] SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };
    /** Inventory-screen menu slot id for each armor slot (head, chest, legs, feet). */
    private static final int[] MENU_SLOT = {5, 6, 7, 8};

    private int cooldown;

    private AutoArmor() {
        super("Auto Armor", "Puts on the best armor from your inventory", Category.PLAYER);
    }

    private static class_1304 slotOf(class_1799 s) {
        class_10192 eq = s.method_58694(class_9334.field_54196);
        return eq == null ? null : eq.comp_3174();
    }

    /** Scores a piece for the given armor slot: armor and toughness weighted, plus its enchantments. */
    private static double score(class_1799 s, class_1304 slot) {
        if (s.method_7960()) return -1;
        if (slotOf(s) != slot) return -1;
        if (s.method_31574(class_1802.field_8833)) return -1; // turtle helmets are never picked
        double[] v = {0};
        class_9285 mods = s.method_58695(
                class_9334.field_49636, class_9285.field_49326);
        mods.method_57482(slot, (attr, mod) -> {
            if (attr.method_55838(class_5134.field_23724)) v[0] += mod.comp_2449() * 10;
            else if (attr.method_55838(class_5134.field_23725)) v[0] += mod.comp_2449() * 4;
        });
        v[0] += s.method_58657().method_57541();
        return v[0];
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1761 == null) return;
        if (--cooldown > 0) return;
        // Only with no other container open, so slot ids line up
        if (p.field_7512 != p.field_7498) return;
        if (mc.field_1755 != null && !(mc.field_1755 instanceof class_490)) return;

        for (int slotIndex = 0; slotIndex < SLOTS.length; slotIndex++) {
            class_1304 slot = SLOTS[slotIndex];
            class_1799 worn = p.method_6118(slot);
            if (worn.method_31574(class_1802.field_8833)
                    || class_1890.method_60142(worn, class_9701.field_51656)) {
                continue; // never swap cursed/locked or turtle-helmet armor
            }
            double current = worn.method_7960() ? -1 : score(worn, slot);

            int bestInv = -1;
            double best = current;
            for (int i = 0; i < 36; i++) {
                double sc = score(p.method_31548().method_5438(i), slot);
                if (sc > best) {
                    best = sc;
                    bestInv = i;
                }
            }
            if (bestInv < 0) continue;

            int containerId = p.field_7498.field_7763;
            int invSlot = bestInv < 9 ? 36 + bestInv : bestInv; // hotbar sits at 36-44 in the menu
            if (worn.method_7960()) {
                // Empty slot: equip directly (shift-click) — no cursor swap, so no lost items
                mc.field_1761.method_2906(containerId, invSlot, 0, class_1713.field_7794, p);
            } else {
                // Occupied slot: put the new piece on first, then drop the old into the freed slot.
                // Order matters — dumping the old piece first can leave it on the cursor with no free slot.
                mc.field_1761.method_2906(containerId, invSlot, 0, class_1713.field_7790, p); // new onto cursor
                mc.field_1761.method_2906(containerId, MENU_SLOT[slotIndex], 0, class_1713.field_7790, p); // equip; old onto cursor
                mc.field_1761.method_2906(containerId, invSlot, 0, class_1713.field_7790, p); // old into the freed slot
            }
            cooldown = 4;
            return;
        }
    }
}
