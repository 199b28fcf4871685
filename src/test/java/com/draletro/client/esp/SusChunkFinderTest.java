/*
 * Builds small client worlds of loaded chunks, places amethyst blocks and hand-made block light,
 * ticks the client, and then checks which chunk keys SusChunkTracker reports as visible and how
 * many overlay vertices the fill buffer holds. The grid helper joins a fresh world on each call,
 * which clears what the tracker knew, and it enables the finder before any chunk loads. Light is
 * written straight into the world's block-light map. Light packets sent through the network
 * handler make the finder look at a chunk again, so light added after the first ticks only counts
 * once such a packet arrives.
 */
package com.draletro.client.esp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.module.modules.SusChunkFinder;

import java.util.stream.IntStream;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2672;
import net.minecraft.class_2676;
import net.minecraft.class_2741;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

/** SuS Chunk Finder overlays the chunks its amethyst scoring picks. */
class SusChunkFinderTest {
    /**
     * Alpha 90 over a purple RGB; matched exactly against the fill buffer's vertex colors.
     */
    private static final int OVERLAY = (90 << 24) | 0x9A5CC6;
    /**
     * Packed key of chunk (0, 0), which holds every cluster that clusters places.
     */
    private static final long HOME = class_1923.method_8331(0, 0);

    /** Joins a fresh world with the finder on and a 5x5 grid of chunks around the player, each with ground. */
    private static class_638 grid(class_310 mc) {
        mc.joinWorld("localhost:25565", "Player");
        SusChunkFinder.INSTANCE.setEnabled(true);
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) {
                class_2818 c = new class_2818(mc.field_1687, new class_1923(cx, cz));
                // Each chunk gets a single stone block at its minimum corner at y = -1.
                c.method_12010(new class_2338(cx * 16, -1, cz * 16), class_2246.field_10340.method_9564());
                mc.field_1687.loadChunk(c);
            }
        }
        return mc.field_1687;
    }

    private static void clusters(class_638 world, int count) {
        // Clusters sit two blocks apart at x = 2, 4, ..., y = 0, z = 3; even with count 6 the last
        // is at x = 12, still inside chunk (0, 0). Calling again with a larger count re-places the
        // first ones on the same spots.
        for (int i = 0; i < count; i++) world.method_8501(new class_2338(2 + 2 * i, 0, 3), class_2246.field_27161.method_9564());
    }

    /** A block-light source with the light it spreads through open air. */
    private static void light(class_638 world, int x, int y, int z, int level) {
        for (int dx = -level; dx <= level; dx++) {
            for (int dy = -level; dy <= level; dy++) {
                for (int dz = -level; dz <= level; dz++) {
                    // Light falls by one per block of Manhattan distance: a level 5 source at (2,
                    // 0, 3) gives 2 at (4, 0, 4), which is 3 blocks away, and nothing at 5 blocks
                    // or more.
                    int l = level - Math.abs(dx) - Math.abs(dy) - Math.abs(dz);
                    // Merging with max keeps the brighter value where two sources overlap, so
                    // nearby sources never add up.
                    if (l > 0) world.lighting.blockLight.merge(class_2338.method_10064(x + dx, y + dy, z + dz), l, Math::max);
                }
            }
        }
    }

    private static long overlayVertices(class_310 mc) {
        class_4597.Recorder r = mc.lastWorldBuffers.buffers.get(EspRenderer.fill());
        return r == null ? 0 : IntStream.range(0, r.vertices.size()).filter(i -> r.color(i) == OVERLAY).count();
    }

    @Test
    void grownClustersGetTheirChunksOverlaid() {
        class_310 mc = Host.start(null);
        clusters(grid(mc), 6); // the default sensitivity
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().contains(HOME));
        // Each visible chunk draws one box of 24 fill vertices, so the count must be exactly 24
        // per visible chunk.
        assertEquals(24L * SusChunkTracker.visible().size(), overlayVertices(mc));

        mc.disconnect(null); // leaving the world forgets its chunks
        assertTrue(SusChunkTracker.visible().isEmpty());
    }

    @Test
    void amethystTheChunkDataShowsCountsOnceAndItsLightNeverVetoes() {
        class_310 mc = Host.start(null);
        class_638 world = grid(mc);
        // Each cluster spot gets its own level 5 light, so the block data and the light data
        // describe the same three clusters.
        for (int i = 0; i < 3; i++) light(world, 2 + 2 * i, 0, 3, 5);
        clusters(world, 3); // three shown and lit clusters score three, not six
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().isEmpty());

        for (int i = 3; i < 6; i++) light(world, 2 + 2 * i, 0, 3, 5);
        clusters(world, 6);
        world.method_8501(new class_2338(8, 0, 10), class_2246.field_27164.method_9564()
                .method_11657(class_2741.field_12525, class_2350.field_11036)); // a bud on nothing counts as grown
        light(world, 8, 0, 10, 1);
        // This light packet for chunk (0, 0) makes the finder take a fresh look at it, with the
        // six clusters, the bud and the new light.
        mc.method_1562().method_11143(new class_2676(0, 0));
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().contains(HOME));
    }

    @Test
    void aChunkThatUnloadsWhileWaitingForLightWaitsAfreshWhenItLoadsAgain() {
        class_310 mc = Host.start(null);
        class_638 world = grid(mc);
        // Chunk (3, 0) spans x 48 to 63, so the six clusters at x = 50..60 all fall inside it.
        class_2818 edge = new class_2818(world, new class_1923(3, 0)); // its east neighbours never load
        for (int i = 0; i < 6; i++) edge.method_12010(new class_2338(50 + 2 * i, 0, 3), class_2246.field_27161.method_9564());
        world.loadChunk(edge);
        Host.run(mc, 30);
        // Removing its key from the world's chunk map unloads it while it is still waiting; 200
        // ticks then pass with it gone.
        world.chunks.remove(class_1923.method_8331(3, 0));
        Host.run(mc, 200);
        world.loadChunk(edge);
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().isEmpty()); // still waiting for its light
        // Only after a full wait that starts at the reload does the chunk become visible.
        Host.run(mc, 200);
        assertTrue(SusChunkTracker.visible().contains(class_1923.method_8331(3, 0)));
    }

    @Test
    void budsVetoAndLightPacketsBringHiddenAmethystIn() {
        class_310 mc = Host.start(null);
        class_638 world = grid(mc);
        clusters(world, 6);
        world.method_8501(new class_2338(20, 0, 4), class_2246.field_27160.method_9564()); // budding amethyst
        world.method_8501(new class_2338(20, 1, 4), class_2246.field_27164.method_9564()
                .method_11657(class_2741.field_12525, class_2350.field_11036)); // a bud still growing on it
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().isEmpty());
        assertEquals(0, overlayVertices(mc));

        // Hidden amethyst: the chunk data shows only geode lining, the light data shows clusters.
        world = grid(mc);
        // A single block deep at y = -20, the geode lining that the comment above says the chunk
        // data shows.
        world.method_8501(new class_2338(8, -20, 8), class_2246.field_27159.method_9564());
        // Five level 5 sources at x = 1, 4, 7, 10, 13, with no block at their spots, which the
        // finder is expected to read as hidden clusters.
        for (int i = 0; i < 5; i++) light(world, 1 + 3 * i, -10, 5, 5);
        mc.method_1562().method_11143(new class_2676(0, 0));
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().isEmpty()); // 5 clusters: below the sensitivity
        // A sixth such source brings the hidden count up to the default sensitivity.
        light(world, 1, -10, 12, 5);
        light(world, 8, 20, 8, 14); // a torch is no amethyst
        mc.method_1562().method_11143(new class_2676(0, 0));
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().contains(HOME));

        // A level 4 source at x = 20, in chunk (1, 0); once its packet arrives, the home chunk
        // drops out, so a bud next door vetoes it.
        light(world, 20, -10, 4, 4); // a hidden large bud next door
        // A different packet type from the earlier light updates, sent for chunk (1, 0) rather
        // than the home chunk.
        mc.method_1562().method_11128(new class_2672(1, 0));
        Host.run(mc, 30);
        assertTrue(SusChunkTracker.visible().isEmpty());
    }
}
