package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Turns off the game's "pause on lost focus" option while enabled, so no pause menu opens when
 * you tab out and modules keep running. Turning it off restores the previous value.
 */
@Environment(EnvType.CLIENT)
public class TabOut extends Module {

    public static final TabOut INSTANCE = new TabOut();

    /** The game's original "pause on lost focus" value, restored when the feature is turned off. */
    private boolean oldPause = true;

    private TabOut() {
        super("Tab Out", "No pause menu when you tab out, so modules keep working", Category.MISC);
    }

    @Override
    protected void onEnable() {
        class_310 mc = class_310.method_1551();
        oldPause = mc.field_1690.field_1837;
        mc.field_1690.field_1837 = false;
    }

    @Override
    protected void onDisable() {
        class_310.method_1551().field_1690.field_1837 = oldPause;
    }

    /** Keeps the option forced off while enabled. */
    public void tick(class_310 mc) {
        if (isEnabled()) mc.field_1690.field_1837 = false;
    }
}
