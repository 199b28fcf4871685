package com.draletro.client.module.modules;

import com.draletro.client.mixin.MinecraftAccessor;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Fast Place with an optional Fast XP. While a block is held, Minecraft's built-in right-click delay is
 * set to 0 so block placement is instant, and when Fast XP is on it also throws bottles o' enchanting
 * from the held hand on a fixed delay while use is held.
 */
@Environment(EnvType.CLIENT)
public class FastPlace extends Module {

    public static final FastPlace INSTANCE = new FastPlace();

    public final BooleanSetting fastXp = addSetting(new BooleanSetting("Fast XP", false));
    public final SliderSetting delay = addSetting(new SliderSetting("Delay", 0, 10, 2).decimals(1, " ms")); // ms, when held

    private long next;

    private FastPlace() {
        super("Fast Place", "Places blocks without cooldown, optional fast XP", Category.PLAYER);
    }

    /** Frame hook for the right-click delay and held-XP spam. Only runs in the world
     *  with no screen open. */
    public void frame(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1761 == null || mc.field_1755 != null) return;

        // Keep the right-click delay zeroed every frame while a block is held.
        if (p.method_6047().method_7909() instanceof class_1747 || p.method_6079().method_7909() instanceof class_1747)
            ((MinecraftAccessor) mc).lightaddon$setRightClickDelay(0);

        if (!fastXp.get() || !mc.field_1690.field_1904.method_1434() || p.method_6115()) return;

        class_1268 hand = p.method_6047().method_31574(class_1802.field_8287) ? class_1268.field_5808
                : p.method_6079().method_31574(class_1802.field_8287) ? class_1268.field_5810 : null;
        long now = System.currentTimeMillis();
        if (hand == null || now < next) return;

        if (mc.field_1761.method_2919(p, hand).method_23665()) p.method_6104(hand);
        next = now + delay.get();
    }
}
