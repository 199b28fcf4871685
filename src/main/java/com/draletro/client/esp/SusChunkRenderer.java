package com.draletro.client.esp;

import com.draletro.client.module.modules.SusChunkFinder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_1923;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/** Overlays each chunk SusChunkTracker flags with a flat sheet at geode depth. */
@Environment(EnvType.CLIENT)
public final class SusChunkRenderer {

    private SusChunkRenderer() {}

    private static final int RGB = 0x9A5CC6; // amethyst
    /** Height of the sheet: amethyst geodes grow around this depth. */
    private static final double SHEET_Y = 0;

    public static void render(WorldRenderContext ctx) {
        SusChunkFinder mod = SusChunkFinder.INSTANCE;
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (!mod.isEnabled() || level == null || mc.field_1724 == null || SusChunkTracker.visible().isEmpty()) return;

        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 poseStack = ctx.matrices();
        poseStack.method_22903();
        Matrix4f m = poseStack.method_23760().method_23761();

        class_4597 consumers = ctx.consumers();
        int color = (mod.alpha.get() << 24) | RGB;
        class_4588 v = consumers.method_73477(EspRenderer.fill());
        for (long key : SusChunkTracker.visible()) {
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            if (!level.method_8393(cx, cz)) continue;
            class_238 sheet = new class_238(cx << 4, SHEET_Y, cz << 4, (cx << 4) + 16, SHEET_Y + 0.0625, (cz << 4) + 16);
            EspRenderer.drawBox(v, m, sheet, cam, color);
        }
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(EspRenderer.fill());

        poseStack.method_22909();
    }
}
