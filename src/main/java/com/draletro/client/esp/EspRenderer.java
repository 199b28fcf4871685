package com.draletro.client.esp;

import com.draletro.LightAddon;
import com.draletro.client.mixin.RenderTypeInvoker;
import com.draletro.client.module.modules.BlockEsp;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/** Draws the Block ESP (filled boxes + optional tracer ribbons). Render types
 *  are built from our own pipelines (no depth writes, no depth test, no cull). */
@Environment(EnvType.CLIENT)
public final class EspRenderer {

    private EspRenderer() {}

    private static final RenderPipeline FILL_PIPELINE = RenderPipeline.builder(class_10799.field_56860)
        .withLocation(LightAddon.id("pipeline/esp_fill"))
        .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
        .withBlend(BlendFunction.TRANSLUCENT)
        .withCull(false)
        .withDepthWrite(false)
        .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
        .build();

    private static final RenderPipeline LINE_PIPELINE = RenderPipeline.builder(class_10799.field_56860)
        .withLocation(LightAddon.id("pipeline/esp_lines"))
        .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_29344)
        .withBlend(BlendFunction.TRANSLUCENT)
        .withCull(false)
        .withDepthWrite(false)
        .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
        .build();

    private static class_1921 fillType;
    private static class_1921 lineType;

    public static class_1921 fill() {
        if (fillType == null) {
            fillType = RenderTypeInvoker.lightaddon$create("light_addon_esp_fill",
                class_12247.method_75927(FILL_PIPELINE).method_75938());
        }
        return fillType;
    }

    public static class_1921 lines() {
        if (lineType == null) {
            lineType = RenderTypeInvoker.lightaddon$create("light_addon_esp_lines",
                class_12247.method_75927(LINE_PIPELINE).method_75938());
        }
        return lineType;
    }

    public static void render(WorldRenderContext ctx) {
        BlockEsp esp = BlockEsp.INSTANCE;
        Map<Long, class_2248> tracked = BlockEspTracker.tracked();
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (!esp.isEnabled() || tracked.isEmpty() || level == null || mc.field_1724 == null) return;

        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 poseStack = ctx.matrices();
        poseStack.method_22903();
        Matrix4f m = poseStack.method_23760().method_23761();

        class_4597 consumers = ctx.consumers();
        int a = esp.alpha.get();
        class_4588 v = consumers.method_73477(fill());

        for (Map.Entry<Long, class_2248> e : tracked.entrySet()) {
            long key = e.getKey();
            if (!level.method_8393(class_2338.method_10061(key) >> 4, class_2338.method_10083(key) >> 4)) continue;
            class_2338 p = class_2338.method_10092(key);
            int rgb = colorOf(e.getValue());
            int color = (a << 24) | rgb;

            class_238 box = boxOf(level, p, e.getValue());
            drawBox(v, m, box, cam, color);
        }
        // Flush the fill batch before the tracer ribbons reuse the shared type.
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(fill());

        if (esp.tracers.get()) renderTracers(consumers, m, cam, mc, tracked, level);

        poseStack.method_22909();
    }

    /** Tracers are camera-facing ribbons from the view direction to each block centre. Two passes
     *  (wide faint halo + brighter core); the width scales with distance. */
    private static void renderTracers(class_4597 consumers, Matrix4f m, class_243 cam, class_310 mc,
                                      Map<Long, class_2248> tracked, class_638 level) {
        class_4184 camera = mc.field_1773.method_19418();
        class_243 look = class_243.method_1030(camera.method_19329(), camera.method_19330());
        class_4588 v = consumers.method_73477(fill());

        for (Map.Entry<Long, class_2248> e : tracked.entrySet()) {
            long key = e.getKey();
            if (!level.method_8393(class_2338.method_10061(key) >> 4, class_2338.method_10083(key) >> 4)) continue;
            int rgb = colorOf(e.getValue());
            class_243 end = new class_243(class_2338.method_10061(key) + 0.5 - cam.field_1352, class_2338.method_10071(key) + 0.5 - cam.field_1351, class_2338.method_10083(key) + 0.5 - cam.field_1350);
            ribbon(v, m, look, end, rgb, 0.0021f, 0x30, 0x40); // wide faint halo
            ribbon(v, m, look, end, rgb, 0.0008f, 0x50, 0xF0); // brighter core
        }
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(fill());
    }

    /** Single quad from {@code look} to {@code end} (camera space); each end's half-width is
     *  {@code thickness} times that end's distance. */
    private static void ribbon(class_4588 v, Matrix4f m, class_243 look, class_243 end, int rgb, float thickness,
                               int alphaA, int alphaB) {
        class_243 dir = end.method_1020(look);
        class_243 sideA = dir.method_1036(look);             // perpendicular at the near end
        class_243 sideB = dir.method_1036(end);              // perpendicular at the far end
        if (sideA.method_1027() < 1.0E-9 || sideB.method_1027() < 1.0E-9) return; // degenerate (end on the ray)
        sideA = sideA.method_1029().method_1021(thickness * look.method_1033());
        sideB = sideB.method_1029().method_1021(thickness * end.method_1033());

        int ca = (alphaA << 24) | rgb;
        int cb = (alphaB << 24) | rgb;
        v.method_22918(m, (float) (look.field_1352 - sideA.field_1352), (float) (look.field_1351 - sideA.field_1351), (float) (look.field_1350 - sideA.field_1350)).method_39415(ca);
        v.method_22918(m, (float) (end.field_1352 - sideB.field_1352), (float) (end.field_1351 - sideB.field_1351), (float) (end.field_1350 - sideB.field_1350)).method_39415(cb);
        v.method_22918(m, (float) (end.field_1352 + sideB.field_1352), (float) (end.field_1351 + sideB.field_1351), (float) (end.field_1350 + sideB.field_1350)).method_39415(cb);
        v.method_22918(m, (float) (look.field_1352 + sideA.field_1352), (float) (look.field_1351 + sideA.field_1351), (float) (look.field_1350 + sideA.field_1350)).method_39415(ca);
    }

    private static int colorOf(class_2248 block) {
        String id = BlockEspTracker.idOf(block);
        return id == null ? 0xFFFFFF : BlockEsp.INSTANCE.blocks.getColor(id);
    }

    /** Render the block's own outline shape (so carpet is a thin sheet, slabs are
     *  half-height, etc.), or a full cube when the shape is empty or the block has changed. */
    private static class_238 boxOf(class_638 level, class_2338 p, class_2248 original) {
        class_2680 state = level.method_8320(p);
        // Only trust the world state if it's still the tracked block.
        if (state.method_26204() == original) {
            class_265 shape = state.method_26218(level, p);
            if (!shape.method_1110()) return shape.method_1107().method_996(p);
        }
        return new class_238(p);
    }

    /** Draws an AABB as a quad box (24 verts) relative to the camera. */
    public static void drawBox(class_4588 v, Matrix4f m, class_238 b, class_243 cam, int c) {
        float x1 = (float) (b.field_1323 - cam.field_1352), y1 = (float) (b.field_1322 - cam.field_1351), z1 = (float) (b.field_1321 - cam.field_1350);
        float x2 = (float) (b.field_1320 - cam.field_1352), y2 = (float) (b.field_1325 - cam.field_1351), z2 = (float) (b.field_1324 - cam.field_1350);

        // north (-z)
        v.method_22918(m, x1, y1, z1).method_39415(c); v.method_22918(m, x2, y1, z1).method_39415(c);
        v.method_22918(m, x2, y2, z1).method_39415(c); v.method_22918(m, x1, y2, z1).method_39415(c);
        // south (+z)
        v.method_22918(m, x2, y1, z2).method_39415(c); v.method_22918(m, x1, y1, z2).method_39415(c);
        v.method_22918(m, x1, y2, z2).method_39415(c); v.method_22918(m, x2, y2, z2).method_39415(c);
        // west (-x)
        v.method_22918(m, x1, y1, z2).method_39415(c); v.method_22918(m, x1, y1, z1).method_39415(c);
        v.method_22918(m, x1, y2, z1).method_39415(c); v.method_22918(m, x1, y2, z2).method_39415(c);
        // east (+x)
        v.method_22918(m, x2, y1, z1).method_39415(c); v.method_22918(m, x2, y1, z2).method_39415(c);
        v.method_22918(m, x2, y2, z2).method_39415(c); v.method_22918(m, x2, y2, z1).method_39415(c);
        // top
        v.method_22918(m, x1, y2, z1).method_39415(c); v.method_22918(m, x2, y2, z1).method_39415(c);
        v.method_22918(m, x2, y2, z2).method_39415(c); v.method_22918(m, x1, y2, z2).method_39415(c);
        // bottom
        v.method_22918(m, x1, y1, z2).method_39415(c); v.method_22918(m, x2, y1, z2).method_39415(c);
        v.method_22918(m, x2, y1, z1).method_39415(c); v.method_22918(m, x1, y1, z1).method_39415(c);
    }
}
