package com.draletro.client.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named module option. Equality is identity, so settings can key maps (the Click GUI keeps
 * per-setting animation state that way).
 */
@Environment(EnvType.CLIENT)
public abstract class Setting {
    private final String name;

    protected Setting(String name) { this.name = name; }

    /** Shown in the Click GUI and used as the key in the config file. */
    public String getName() { return name; }
}
