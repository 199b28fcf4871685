package com.draletro.client.module.modules;

import com.draletro.client.module.Category;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The now-playing card. Not written yet. */
@Environment(EnvType.CLIENT)
public class MusicHud extends com.draletro.client.module.Module {
    public static final MusicHud INSTANCE = new MusicHud();

    private MusicHud() {
        super("Music HUD", "", Category.RENDER);
    }
}
