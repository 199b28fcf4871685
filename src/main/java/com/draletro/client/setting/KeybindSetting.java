/*
 * Holds a key code, with NONE (-1) meaning unbound, and turns it into an upper-case display name
 * through the game's key lookup. The name is cached so that the lookup runs again only when the
 * key code changes.
 */
package com.draletro.client.setting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class KeybindSetting extends Setting {

    public static final int NONE = -1;

    private int key = NONE;

    public KeybindSetting(String name) {
        super(name);
    }

    public int getKey() { return key; }

    public void setKey(int key) {
        this.key = key;
    }

    /** The key's display name, cached per key code. */
    private int cachedFor = Integer.MIN_VALUE;
    private String cachedName;

    public String getKeyName() {
        if (key == NONE) return "NONE";
        // setKey does not clear the cache; a key change is detected here because the code differs
        // from cachedFor.
        if (cachedFor == key && cachedName != null) return cachedName;
        cachedFor = key;
        cachedName = computeKeyName();
        return cachedName;
    }

    private String computeKeyName() {
        try {
            return class_3675.class_307.field_1668.method_1447(key)
                    .method_27445().getString().toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            // If the lookup throws, the raw code is shown instead, so key 999 gives "KEY 999".
            return "KEY " + key;
        }
    }
}
