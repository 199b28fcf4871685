package com.draletro;

import net.minecraft.class_2960;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared logger and identifiers of the mod (id "light-addon"). */
public final class LightAddon {
    public static final Logger LOGGER = LoggerFactory.getLogger("light-addon");

    private LightAddon() {}

    /** The identifier {@code light-addon:<path>}. */
    public static class_2960 id(String path) {
        return class_2960.method_60655("light-addon", path);
    }
}
