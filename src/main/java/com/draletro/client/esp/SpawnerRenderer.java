package com.draletro.client.esp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;

/** Draws the spawner boxes. Not written yet. */
@Environment(EnvType.CLIENT)
public final class SpawnerRenderer {
    private SpawnerRenderer() {}

    public static void render(WorldRenderContext ctx) {}
}
