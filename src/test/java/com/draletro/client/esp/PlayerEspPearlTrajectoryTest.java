/*
 * Renders frames in a started world and counts the recorded vertices of one exact ARGB color in
 * the ESP line or fill buffer, to check what Player ESP and Pearl Trajectory draw. Each count
 * reads the world buffers of the last frame, so it reflects only the most recent Host.run call.
 * The modules are shared singletons, toggled on for a test and switched off again at its end.
 */
package com.draletro.client.esp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.friends.Friends;
import com.draletro.client.module.modules.PearlTrajectory;
import com.draletro.client.module.modules.PlayerEsp;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Player ESP and Pearl Trajectory drawn in a rendered frame. */
class PlayerEspPearlTrajectoryTest {
    private static final int BABY_BLUE = 0xFF89CFF0;

    /**
     * Matches colors exactly, so other geometry in the same buffer in another color never changes
     * the count; a buffer that was not drawn that frame counts as zero.
     */
    private static long vertices(class_310 mc, boolean fill, int color) {
        class_4597.Recorder r = mc.lastWorldBuffers.buffers.get(fill ? EspRenderer.fill() : EspRenderer.lines());
        return r == null ? 0 : IntStream.range(0, r.vertices.size()).filter(i -> r.color(i) == color).count();
    }

    /**
     * Adds another player entity at height 0 with a random UUID; the name is what the Friends list
     * is matched against.
     */
    private static void player(class_638 world, String name, double x, double z) {
        class_742 p = new class_742(world, new GameProfile(UUID.randomUUID(), name));
        p.setPos(x, 0, z);
        world.method_53875(p);
    }

    @Test
    void playerEspOutlinesOtherPlayersWithTracersAndCanSkipFriends() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        player(mc.field_1687, "Steve", 5, 5);
        player(mc.field_1687, "Alex", -5, 5);
        // The entry is lowercase while the player is "Alex"; the later count of 24 expects Alex to
        // be skipped, so the friend lookup must match despite the case.
        Friends.add("alex");
        PlayerEsp.INSTANCE.setEnabled(true);
        Host.run(mc, 1);
        assertEquals(2 * (24 + 2), vertices(mc, false, BABY_BLUE)); // 12 edges and a tracer each, not ours

        PlayerEsp.INSTANCE.ignoreFriends.set(true);
        PlayerEsp.INSTANCE.tracers.set(false);
        Host.run(mc, 1);
        // With friends ignored and tracers off, only Steve's box remains: 12 edges of 2 vertices
        // is 24.
        assertEquals(24, vertices(mc, false, BABY_BLUE));
        PlayerEsp.INSTANCE.setEnabled(false);
    }

    @Test
    void pearlTrajectoryDrawsTheHeldAndTheFlyingPearlsPathAndLanding() {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        // Loads chunks x -1..1 by z -1..2, each with a full stone floor at y = -1, so the
        // simulated pearl has ground to land on.
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 2; cz++) {
                class_2818 c = new class_2818(world, new class_1923(cx, cz));
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) c.method_12010(new class_2338(cx * 16 + x, -1, cz * 16 + z), class_2246.field_10340.method_9564());
                }
                world.loadChunk(c);
            }
        }
        PearlTrajectory.INSTANCE.setEnabled(true);
        // Puts the item the test treats as the held pearl into hotbar slot 0, which makes the held
        // path appear.
        me.method_31548().method_5447(0, new class_1799(class_1802.field_8634));
        Host.run(mc, 1);
        assertEquals(24, vertices(mc, true, 0x59D8B4FE)); // the landing box
        assertEquals(4, vertices(mc, false, 0xFFFFFFFF)); // the cross on it
        // The path has only a lower bound, since its vertex count depends on how long the
        // simulated flight lasts.
        assertTrue(vertices(mc, false, 0xFFD8B4FE) > 10);
        assertEquals(80, vertices(mc, false, 0xAAD8B4FE)); // the spread ring

        // Emptying slot 0 removes the held path, so the next frame draws only the flying pearl
        // entity's path.
        me.method_31548().method_5447(0, class_1799.field_8037);
        class_1297 pearl = new class_1297(class_1299.field_6082, world);
        pearl.setPos(0, 10, 8);
        // Velocity of 0.5 along z only, starting 10 blocks above the stone floor.
        pearl.method_18800(0, 0, 0.5);
        world.method_53875(pearl);
        Host.run(mc, 1);
        assertEquals(24, vertices(mc, true, 0x59D8B4FE));
        // The spread ring belongs to the held pearl alone, so with the slot empty it draws
        // nothing.
        assertEquals(0, vertices(mc, false, 0xAAD8B4FE));
        PearlTrajectory.INSTANCE.setEnabled(false);
    }
}
