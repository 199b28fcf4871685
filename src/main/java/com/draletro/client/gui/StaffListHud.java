package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** The staff list HUD. Not written yet. */
@Environment(EnvType.CLIENT)
public final class StaffListHud {
    private StaffListHud() {}

    public static void render(class_332 g, class_9779 delta) {}
}
