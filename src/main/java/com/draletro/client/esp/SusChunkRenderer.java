package com.draletro.client.esp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;

/** Draws the SuS chunk overlay. Not written yet. */
@Environment(EnvType.CLIENT)
public final class SusChunkRenderer {
    private SusChunkRenderer() {}

    public static void render(WorldRenderContext ctx) {}
}
