package com.draletro.client.cosmetics;

import com.draletro.LightAddon;
import com.draletro.client.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12079;

/** The user's cape and elytra: the mod's own textures, worn by the local player while the cape is on. */
@Environment(EnvType.CLIENT)
public final class Cosmetics {
    private Cosmetics() {}

    public static final class_12079.class_12081 CAPE = texture("cape");
    public static final class_12079.class_12081 ELYTRA = texture("elytra");

    public static boolean cape() { return Config.get().capeOn; }

    // light-addon:cosmetics/<name>, drawn from assets/light-addon/textures/cosmetics/<name>.png
    private static class_12079.class_12081 texture(String name) {
        return new class_12079.class_12081(LightAddon.id("cosmetics/" + name),
                LightAddon.id("textures/cosmetics/" + name + ".png"));
    }
}
