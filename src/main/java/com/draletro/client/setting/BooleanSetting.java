package com.draletro.client.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** An on/off option. */
@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting {
    private boolean value;

    public BooleanSetting(String name, boolean defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public boolean get() { return value; }
    public void set(boolean value) { this.value = value; }
    public void toggle() { value = !value; }
}
