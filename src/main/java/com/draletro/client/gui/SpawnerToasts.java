package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Custom toast cards. Not written yet. */
@Environment(EnvType.CLIENT)
public final class SpawnerToasts {
    private SpawnerToasts() {}

    public static void addCustom(class_1799 icon, String title, String subtitle, int argb) {}
    public static void render(class_332 g, class_9779 delta) {}
}
