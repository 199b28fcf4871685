// Stand-in for the host (Fabric Loader): the main class, starts the mods' client entrypoints and then the game.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Launcher {
    private static boolean modsInitialized;

    public static void main(String[] args) throws Exception {
        initMod();
        // Apply every mixin now, so one that does not apply stops the start.
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
        Class<?> client;
        try {
            client = Class.forName("net.minecraft.class_310", true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        Object minecraft = client.getMethod("method_1551").invoke(null);
        client.getMethod("method_1514").invoke(minecraft);
    }

    /** Runs every mod's "client" entrypoints once (from each fabric.mod.json), through the system class loader. */
    public static synchronized void initMod() {
        if (modsInitialized) return;
        modsInitialized = true;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            Class<?> api = Class.forName("net.fabricmc.api.ClientModInitializer", true, loader);
            for (JsonObject mod : KnotClassLoader.modJsons()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                // Only "client" entrypoints run here; Fabric Loader runs "main" entrypoints first
                // and also accepts method and field references.
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    Object entrypoint = Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                    api.getMethod("onInitializeClient").invoke(entrypoint);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not initialize the mods", e);
        }
    }
}
