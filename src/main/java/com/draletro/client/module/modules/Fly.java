package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Fly. Turns on vanilla creative flight (same as spectator/creative) so
 * you can move freely in survival. Your Speed setting is a pure multiplier — it scales how fast you
 * move on the same vanilla flight base, so 1x is normal creative flight and higher values fly faster.
 */
@Environment(EnvType.CLIENT)
public class Fly extends Module {

    public static final Fly INSTANCE = new Fly();

    /** Base flying speed that Speed multiplies. */
    private static final float BASE_SPEED = 0.05f;

    public final SliderSetting speed = addSetting(new SliderSetting("Speed", 1, 50, 10).decimals(10, "x"));

    private Fly() { super("Fly", "Fly like in creative, with a speed multiplier", Category.MOVEMENT); }

    @Override protected void onDisable() {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null) {
            // Only drop the flying flag if we are not supposed to be flying naturally.
            boolean creative = p.method_31549().field_7477 || p.method_7325();
            p.method_31549().field_7479 = creative && p.method_31549().field_7479;
            p.method_31549().method_7248(BASE_SPEED);
        }
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null) return;
        p.method_31549().field_7479 = true; // enable creative-style vanilla flight
        p.method_31549().method_7248(BASE_SPEED * (float) speed.getValue());
    }
}
