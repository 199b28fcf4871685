package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_742;
import net.minecraft.class_746;

/**
 * Crystal Optimizer — while you hold Use with an end crystal in hand, places a crystal on the block you
 * are looking at and breaks a crystal you are looking at (block crosshair -> place, entity crosshair ->
 * break). Both actions run off a timer independent of Minecraft's own use cooldown, so they fire as fast
 * as the delay allows (0 = every frame). The Only Near Players toggle suppresses it when no other live
 * player is within 100 blocks.
 */
@Environment(EnvType.CLIENT)
public class CrystalOptimizer extends Module {

    public static final CrystalOptimizer INSTANCE = new CrystalOptimizer();

    public final SliderSetting delay = addSetting(new SliderSetting("Delay", 0, 10, 2).decimals(1, " ms"));
    public final BooleanSetting onlyNearPlayers = addSetting(new BooleanSetting("Only Near Players", true));

    /** Within this many blocks a live player counts as being near. */
    private static final double PLAYER_RADIUS = 100.0;

    private long next;

    private CrystalOptimizer() {
        super("Crystal Optimizer", "Places and breaks crystals fast while holding right click", Category.COMBAT);
    }

    /** The hand holding {@code item}, or null. */
    private static class_1268 handWith(class_746 p, class_1792 item) {
        if (p.method_6047().method_31574(item)) return class_1268.field_5808;
        if (p.method_6079().method_31574(item)) return class_1268.field_5810;
        return null;
    }

    /** True when another live player is within {@link #PLAYER_RADIUS} of the client player. */
    private static boolean playerNearby(class_310 mc, class_746 self) {
        for (class_742 other : mc.field_1687.method_18456()) {
            if (other != self && other.method_5805() && other.method_5739(self) <= PLAYER_RADIUS) return true;
        }
        return false;
    }

    /** True when a crystal can be placed on {@code pos}: bedrock/obsidian base, clear air above it, and no
     *  entities sitting in the space a crystal would occupy. */
    private static boolean canPlaceOn(class_310 mc, class_2338 pos) {
        class_2680 base = mc.field_1687.method_8320(pos);
        if (!base.method_27852(class_2246.field_10540) && !base.method_27852(class_2246.field_9987)) return false;
        class_2338 up = pos.method_10084();
        if (!mc.field_1687.method_8320(up).method_26215()) return false;
        return mc.field_1687.method_8335(null, new class_238(up).method_1012(0, 1, 0)).isEmpty();
    }

    /** Frame hook; only acts in the world with no screen open. */
    public void frame(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1687 == null || mc.field_1761 == null) return;
        if (mc.field_1755 != null) return;
        if (!mc.field_1690.field_1904.method_1434() || p.method_6115()) return;
        long now = System.currentTimeMillis();
        if (now < next) return;

        class_1268 crystal = handWith(p, class_1802.field_8301);
        if (crystal == null) return;
        if (onlyNearPlayers.get() && !playerNearby(mc, p)) return;

        class_239 hit = mc.field_1765;
        if (hit instanceof class_3966 eh && eh.method_17782() instanceof class_1511 crystalEnt) {
            mc.field_1761.method_2918(p, crystalEnt);
            p.method_6104(class_1268.field_5808);
            next = now + delay.get();
            return;
        }
        if (hit instanceof class_3965 bh && hit.method_17783() == class_239.class_240.field_1332 && canPlaceOn(mc, bh.method_17777())) {
            // Swing only when the placement was accepted.
            if (mc.field_1761.method_2896(p, crystal, bh).method_23665()) p.method_6104(crystal);
            next = now + delay.get();
        }
    }
}
