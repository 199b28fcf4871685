package com.draletro;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Starts the stand-in game with the mod as the launcher does (one start a test class), its config in a fresh folder. */
public final class Host {
    public static Path configDir;

    private Host() {}

    /** Starts the game with this light-addon.json already on disk (none when null). */
    public static class_310 start(String configJson) {
        try {
            configDir = Files.createTempDirectory("light-addon-config");
            System.setProperty("fabric.configDir", configDir.toString());
            if (configJson != null) Files.writeString(configDir.resolve("light-addon.json"), configJson);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Launcher.initMod();
        return class_310.method_1551();
    }

    /** Starts the game and joins the stand-in server as "Player". */
    public static class_746 startInWorld() {
        return start(null).joinWorld("localhost:25565", "Player");
    }

    /** The saved config file's text. */
    public static String savedConfig() {
        try {
            return Files.readString(configDir.resolve("light-addon.json"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs client ticks, each followed by a frame, as the game loop does. */
    public static void run(class_310 mc, int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.method_1574();
            mc.render(1f);
        }
    }
}
