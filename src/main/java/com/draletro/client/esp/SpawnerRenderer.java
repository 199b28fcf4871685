package com.draletro.client.esp;

import com.draletro.client.module.modules.SpawnerFinder;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/** Draws a box on every tracked spawner (Spawner Finder). */
@Environment(EnvType.CLIENT)
public final class SpawnerRenderer {

    private SpawnerRenderer() {}

    private static final int COLOR = 0x5A8B6CFF;

    public static void render(WorldRenderContext ctx) {
        LongSet spawners = SpawnerTracker.spawners();
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (!SpawnerFinder.INSTANCE.isEnabled() || spawners.isEmpty() || level == null || mc.field_1724 == null) return;

        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 poseStack = ctx.matrices();
        poseStack.method_22903();
        Matrix4f m = poseStack.method_23760().method_23761();

        class_4597 consumers = ctx.consumers();
        class_4588 v = consumers.method_73477(EspRenderer.fill());
        for (long key : spawners) {
            if (!level.method_8393(class_2338.method_10061(key) >> 4, class_2338.method_10083(key) >> 4)) continue;
            EspRenderer.drawBox(v, m, new class_238(class_2338.method_10092(key)), cam, COLOR);
        }
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(EspRenderer.fill());

        poseStack.method_22909();
    }
}
