package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.music.MediaWatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Now-playing card for the song your computer is playing (title, artist, progress, cover). */
@Environment(EnvType.CLIENT)
public class MusicHud extends Module {
    public static final MusicHud INSTANCE = new MusicHud();

    private MusicHud() {
        super("Music HUD", "Shows the song you are listening to", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        MediaWatcher.start();
    }

    @Override
    protected void onDisable() {
        MediaWatcher.stop();
    }
}
