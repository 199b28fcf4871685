package com.draletro.client.cosmetics;

import com.draletro.client.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12079;

/** The user's cape and elytra. Not written yet. */
@Environment(EnvType.CLIENT)
public final class Cosmetics {
    private Cosmetics() {}

    public static final class_12079.class_12081 CAPE = null;
    public static final class_12079.class_12081 ELYTRA = null;

    public static boolean cape() { return false; }
}
