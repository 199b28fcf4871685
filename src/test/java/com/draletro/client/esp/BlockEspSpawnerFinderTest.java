package com.draletro.client.esp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.module.modules.BlockEsp;
import com.draletro.client.module.modules.SpawnerFinder;

import java.util.stream.IntStream;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

/** Block ESP and Spawner Finder through chunk loads, block changes, ticks and frames. */
class BlockEspSpawnerFinderTest {
    private static final int DIAMOND = (90 << 24) | 0x8B6CFF; // default alpha, first list colour
    private static final int SPAWNER_BOX = 0x5A8B6CFF;

    /** Loads chunk (cx, cz) with the given blocks at the given positions (x, y, z triples). */
    private static class_2818 load(class_638 world, int cx, int cz, class_2248 block, int... xyz) {
        class_2818 c = new class_2818(world, new class_1923(cx, cz));
        for (int i = 0; i < xyz.length; i += 3) c.method_12010(new class_2338(xyz[i], xyz[i + 1], xyz[i + 2]), block.method_9564());
        return world.loadChunk(c);
    }

    /** Vertices of that colour the last frame handed to a layer. */
    private static long vertices(class_310 mc, boolean fill, int color) {
        class_4597.Recorder r = mc.lastWorldBuffers.buffers.get(fill ? EspRenderer.fill() : EspRenderer.lines());
        return r == null ? 0 : IntStream.range(0, r.vertices.size()).filter(i -> r.color(i) == color).count();
    }

    /** Spawner cards on screen once they have slid in. */
    private static long spawnerToasts(class_310 mc) throws InterruptedException {
        Thread.sleep(300);
        mc.render(1f);
        return mc.lastFrame.texts.stream().filter(t -> t.text().equals("Spawner Found")).count();
    }

    @Test
    void blockEspBoxesTheChosenBlocksPerColourWithTracersAndFollowsChanges() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        BlockEsp esp = BlockEsp.INSTANCE;
        esp.blocks.add("minecraft:diamond_ore");
        esp.setEnabled(true);
        load(world, 0, 0, class_2246.field_10442, 1, 5, 2, 3, 5, 2);
        load(world, 1, 0, class_2246.field_10442, 20, 10, 4);
        load(world, 1, 0, class_2246.field_10442, 20, 10, 4); // re-sent: no double entry
        Host.run(mc, 1);
        assertEquals(3 * 24, vertices(mc, true, DIAMOND));
        assertEquals(0, vertices(mc, true, (0x50 << 24) | 0x8B6CFF)); // no tracers yet

        esp.tracers.set(true);
        esp.blocks.add("minecraft:obsidian"); // the block select screen's add: a rescan
        world.method_8501(new class_2338(2, 7, 2), class_2246.field_10540.method_9564());
        world.method_8501(new class_2338(1, 5, 2), class_2246.field_10124.method_9564()); // mined
        esp.blocks.setColor("minecraft:diamond_ore", 0x112233);
        esp.alpha.set(200);
        Host.run(mc, 1);
        assertEquals(2 * 24, vertices(mc, true, (200 << 24) | 0x112233));
        assertEquals(24, vertices(mc, true, (200 << 24) | 0x4FC3F7)); // obsidian's own colour
        assertEquals(2 * 2, vertices(mc, true, 0xF0112233)); // a ribbon core to each diamond ore
        assertEquals(2, vertices(mc, true, 0xF04FC3F7));
        assertEquals(3, BlockEspTracker.tracked().size());
        esp.alpha.set(90);
        esp.tracers.set(false);
        esp.blocks.remove("minecraft:obsidian");
        esp.blocks.setColor("minecraft:diamond_ore", 0x8B6CFF);
    }

    @Test
    void blockEspTracksNothingWhileOffAndForgetsTheWorldItLeft() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        BlockEsp esp = BlockEsp.INSTANCE;
        esp.blocks.add("minecraft:diamond_ore");
        esp.setEnabled(false);
        load(mc.field_1687, 0, 0, class_2246.field_10442, 1, 5, 2);
        mc.field_1687.method_8501(new class_2338(4, 5, 4), class_2246.field_10442.method_9564());
        Host.run(mc, 1);
        assertTrue(BlockEspTracker.tracked().isEmpty());
        assertEquals(0, vertices(mc, true, DIAMOND));

        esp.setEnabled(true); // enabling scans what is already loaded
        Host.run(mc, 1);
        assertEquals(2, BlockEspTracker.tracked().size());
        assertEquals(2 * 24, vertices(mc, true, DIAMOND));

        mc.disconnect(null);
        assertTrue(BlockEspTracker.tracked().isEmpty());
        Host.run(mc, 1); // no world: nothing to do
        mc.joinWorld("localhost:25565", "Player");
        load(mc.field_1687, 2, 2, class_2246.field_10442, 33, 0, 33);
        Host.run(mc, 1);
        assertEquals(1, BlockEspTracker.tracked().size());
        assertEquals(24, vertices(mc, true, DIAMOND));
        esp.setEnabled(false);
    }

    @Test
    void spawnerFinderBoxesSpawnersAndToastsOncePerNewOne() throws InterruptedException {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        SpawnerFinder.INSTANCE.setEnabled(true);
        load(world, 0, 0, class_2246.field_10260, 3, 20, 3, 8, -30, 9);
        Host.run(mc, 1);
        assertEquals(2 * 24, vertices(mc, true, SPAWNER_BOX));
        assertEquals(2, spawnerToasts(mc));

        load(world, 0, 0, class_2246.field_10260, 3, 20, 3, 8, -30, 9); // the chunk comes back
        world.method_8501(new class_2338(20, 4, 20), class_2246.field_10340.method_9564()); // loads nothing
        load(world, 1, 1, class_2246.field_10340, 20, 4, 20);
        world.method_8501(new class_2338(20, 4, 20), class_2246.field_10260.method_9564()); // placed
        world.method_8501(new class_2338(3, 20, 3), class_2246.field_10124.method_9564()); // mined
        Host.run(mc, 1);
        assertEquals(3, spawnerToasts(mc));
        assertEquals(2 * 24, vertices(mc, true, SPAWNER_BOX));
        assertTrue(SpawnerTracker.spawners().contains(class_2338.method_10064(20, 4, 20)));

        SpawnerFinder.INSTANCE.setEnabled(false);
        world.method_8501(new class_2338(5, 5, 5), class_2246.field_10260.method_9564());
        Host.run(mc, 1);
        assertTrue(SpawnerTracker.spawners().isEmpty());
        assertEquals(0, vertices(mc, true, SPAWNER_BOX));
        assertEquals(3, spawnerToasts(mc));

        // A new world whose chunks come before its first tick: each spawner is still announced once.
        mc.disconnect(null);
        SpawnerFinder.INSTANCE.setEnabled(true);
        mc.joinWorld("localhost:25565", "Player");
        load(mc.field_1687, 0, 0, class_2246.field_10260, 3, 20, 3);
        load(mc.field_1687, 1, 0, class_2246.field_10260, 20, 20, 3);
        Host.run(mc, 1);
        assertEquals(5, spawnerToasts(mc));
        SpawnerFinder.INSTANCE.setEnabled(false);
    }
}
