package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Hand-swing speed: divides the vanilla swing length by a multiplier.
 */
@Environment(EnvType.CLIENT)
public class SwingSpeed extends Module {

    public static final SwingSpeed INSTANCE = new SwingSpeed();

    public final SliderSetting speed = addSetting(new SliderSetting("Speed", 1, 50, 10).decimals(10, "x"));

    private SwingSpeed() {
        super("Swing Speed", "Changes how fast your hand swings", Category.PLAYER);
    }

    /** The swing length to use: vanilla ticks divided by the multiplier, at least 1. */
    public int apply(int vanillaTicks) {
        return Math.max(1, (int) Math.round(vanillaTicks / speed.getValue()));
    }
}
