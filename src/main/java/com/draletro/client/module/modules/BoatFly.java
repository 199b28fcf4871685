package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10255;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Boat Fly. Mount a boat and fly it: W/S drives it forward/back along your horizontal look direction,
 * and Space/Shift lift it up and down. Your Speed setting is a pure multiplier on a 0.4 base boat
 * speed. The boat's gravity is turned off while flying and restored when the module is disabled
 * or the player leaves the boat.
 */
@Environment(EnvType.CLIENT)
public class BoatFly extends Module {

    public static final BoatFly INSTANCE = new BoatFly();

    /** Base boat speed in blocks/tick that the Speed setting multiplies. */
    private static final double BASE_SPEED = 0.4;

    public final SliderSetting speed = addSetting(new SliderSetting("Speed", 1, 50, 10).decimals(10, "x"));

    /** The boat flown last, whose gravity is off. */
    private class_1297 flown;

    private BoatFly() {
        super("Boat Fly", "Fly with a boat, with a speed multiplier", Category.MOVEMENT);
    }

    @Override protected void onDisable() {
        // Restore the boat's gravity when we stop flying, even when the player has left it.
        if (flown != null) flown.method_5875(false);
        flown = null;
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (flown != null && (p == null || p.method_5854() != flown)) onDisable(); // the boat left behind falls again
        if (!isEnabled() || p == null || !(p.method_5854() instanceof class_10255 boat)) return;

        boat.method_5875(true); // no gravity while flying
        flown = boat;

        double spd = BASE_SPEED * speed.getValue();
        double forward = (mc.field_1690.field_1894.method_1434() ? 1 : 0) - (mc.field_1690.field_1881.method_1434() ? 1 : 0);
        double up = (mc.field_1690.field_1903.method_1434() ? 1 : 0) - (mc.field_1690.field_1867.method_1434() ? 1 : 0);

        // Drive the boat along the player's yaw only; vertical motion comes from Space/Shift.
        float yaw = p.method_36454();
        class_243 look = class_243.method_1030(0.0F, yaw);

        // Keep the boat facing where the player is looking.
        boat.method_36456(yaw);

        boat.method_18800(look.field_1352 * forward * spd, up * spd * 0.6, look.field_1350 * forward * spd);
    }
}
