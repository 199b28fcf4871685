/*
 * Collects flat-colour rectangles as five ints each (x0, y0, x1, y1, argb) in one growing static
 * array. flush copies them out and resets the count. It then works out their combined bounds under
 * the current pose, narrows those by the active scissor and submits one State element to
 * field_59826. State writes four pose-transformed vertices per rectangle. The pose and scissor in
 * force at flush time apply to every rectangle added since the previous flush.
 */
package com.draletro.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fc;

/** Collects flat-colour rectangles and draws them as a single custom vertex batch. */
@Environment(EnvType.CLIENT)
final class RectBatch {
    private RectBatch() {}

    /**
     * Starts with room for 256 rectangles and doubles when full; adding the 257th grows it to 2560
     * ints.
     */
    private static int[] data = new int[256 * 5];
    private static int count;

    static void add(int x0, int y0, int x1, int y1, int argb) {
        int i = count * 5;
        if (i + 5 > data.length) data = Arrays.copyOf(data, data.length * 2);
        data[i] = x0;
        data[i + 1] = y0;
        data[i + 2] = x1;
        data[i + 3] = y1;
        data[i + 4] = argb;
        count++;
    }

    /**
     * Hands the collected rects to the GUI render state as one element and resets
     * the batch. Nothing is submitted when the scissor leaves no visible area.
     */
    static void flush(class_332 g) {
        if (count == 0) return;
        // The copy holds exactly count rectangles, so later adds cannot change what was submitted.
        // Resetting count lets the array be reused.
        int[] snap = Arrays.copyOf(data, count * 5);
        count = 0;
        // Minimums are taken from each rect's first corner and maximums from its second, so
        // callers pass x0 <= x1 and y0 <= y1.
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE;
        for (int i = 0; i < snap.length; i += 5) {
            x0 = Math.min(x0, snap[i]);
            y0 = Math.min(y0, snap[i + 1]);
            x1 = Math.max(x1, snap[i + 2]);
            y1 = Math.max(y1, snap[i + 3]);
        }
        // Copies the current matrix, so later changes to the stack do not move the submitted
        // rectangles.
        var pose = new Matrix3x2f(g.method_51448());
        class_8030 scissor = g.field_44659.method_70863();
        class_8030 bounds = new class_8030(x0, y0, x1 - x0, y1 - y0).method_71523(pose);
        if (scissor != null) bounds = scissor.method_49701(bounds);
        // A null result means the rectangles lie wholly outside the scissor, so nothing is
        // submitted.
        if (bounds == null) return;
        g.field_59826.method_70919(new State(pose, snap, scissor, bounds));
    }

    @Environment(EnvType.CLIENT)
    private record State(Matrix3x2fc pose, int[] quads, class_8030 scissorArea, class_8030 bounds)
            implements class_11244 {
        @Override public RenderPipeline comp_4055() { return class_10799.field_56879; }
        @Override public class_11231 comp_4056() { return class_11231.method_70899(); }
        @Override public class_8030 comp_4069() { return scissorArea; }
        @Override public class_8030 comp_4274() { return bounds; }

        @Override
        public void method_70917(class_4588 v) {
            // Each rectangle yields one quad in the order x0y0, x0y1, x1y1, x1y0, all in its
            // stored colour.
            for (int i = 0; i < quads.length; i += 5) {
                float x0 = quads[i], y0 = quads[i + 1], x1 = quads[i + 2], y1 = quads[i + 3];
                int c = quads[i + 4];
                v.method_70815(pose, x0, y0).method_39415(c);
                v.method_70815(pose, x0, y1).method_39415(c);
                v.method_70815(pose, x1, y1).method_39415(c);
                v.method_70815(pose, x1, y0).method_39415(c);
            }
        }
    }
}
