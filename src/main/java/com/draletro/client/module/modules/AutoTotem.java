package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.ModeSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Keeps a totem in your offhand — always, or only after you pop. */
@Environment(EnvType.CLIENT)
public class AutoTotem extends Module {

    public static final AutoTotem INSTANCE = new AutoTotem();

    public final ModeSetting mode = addSetting(new ModeSetting("Mode", "Always", "On Pop"));
    public final SliderSetting delay = addSetting(new SliderSetting("Delay", 0, 5, 0)); // ticks before swapping

    private boolean hadTotem;     // had a totem in offhand last tick
    private boolean popped;       // just lost it => we popped
    private int wait = -1;        // tick delay before re-equipping

    private AutoTotem() {
        super("Auto Totem", "Automatically puts totems in your offhand", Category.COMBAT);
    }

    public void tick(class_310 mc) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1761 == null) return;
        class_746 p = mc.field_1724;

        boolean hasTotem = p.method_6079().method_31574(class_1802.field_8288);
        if (hadTotem && !hasTotem) popped = true;
        hadTotem = hasTotem;
        if (hasTotem) { wait = -1; return; }

        boolean want = mode.is("Always") || popped;
        if (!want) return;
        if (p.field_7512 != p.field_7498) return; // don't mess with open screens
        if (wait < 0) wait = delay.get();
        if (wait > 0) { wait--; return; }

        int slot = findTotem(p);
        if (slot < 0) return;
        // Convert main-inventory slot to a screen-handler slot, then swap with offhand (40).
        int menuSlot = slot < 9 ? slot + 36 : slot;
        mc.field_1761.method_2906(p.field_7498.field_7763, menuSlot, 40, class_1713.field_7791, p);
        popped = false;
        wait = -1;
    }

    private static int findTotem(class_746 p) {
        for (int i = 0; i < 36; i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (s.method_31574(class_1802.field_8288)) return i;
        }
        return -1;
    }
}
