package com.draletro.client.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** One choice out of a fixed list; the first mode is the default. */
@Environment(EnvType.CLIENT)
public class ModeSetting extends Setting {
    private final String[] modes;
    private int index;

    public ModeSetting(String name, String... modes) {
        super(name);
        this.modes = modes;
    }

    public String get() { return modes[index]; }

    /** Unknown values are ignored, so a stale config entry keeps the current mode. */
    public void set(String mode) {
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equals(mode)) { index = i; return; }
        }
    }

    public boolean is(String mode) { return modes[index].equals(mode); }

    /** Steps to the next mode, wrapping from the last back to the first. */
    public void cycle() { index = (index + 1) % modes.length; }
}
