/*
 * Runs Spawner Protect inside the test host. Each test calls join(), which builds a world with two
 * spawners and an ender chest around the player, then adds another player with near(). The test
 * then ticks the client one tick at a time, and the loop plays the server: a spawner being mined
 * turns to air and a stack lands in inventory slot 10, and a used chest gets an open ender chest
 * menu from openEnderChest(). The asserts check the order of mining, storing and disconnecting,
 * the path taken when the ender chest is full, and that friends are skipped while a placed block
 * can still trigger the module.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.friends.Friends;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_419;
import net.minecraft.class_465;
import net.minecraft.class_636;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Spawner Protect: a stranger comes, the spawners in reach are mined, stored in the ender chest, and the player leaves. */
class SpawnerProtectTest {
    /**
     * Each block's centre is two blocks from the player at (8.5, 64, 8.5): the chest to the west,
     * the spawners to the east and south.
     */
    static final class_2338 CHEST = new class_2338(6, 64, 8);
    static final List<class_2338> SPAWNERS = List.of(new class_2338(10, 64, 8), new class_2338(8, 64, 10));
    static class_310 mc;

    @BeforeAll
    static void start() {
        // The host is started once and shared by every test. The other players in these tests
        // stand 6 and 2 blocks from the player, inside the Critical Distance of 10. The 25-tick
        // Confirmation Delay shows up as the gap between the two breaks.
        mc = Host.start("{\"modules\": {\"Spawner Finder\": {\"enabled\": true}, \"Spawner Protect\": {\"enabled\": true,"
                + " \"settings\": {\"Critical Distance\": 10, \"Confirmation Delay\": 25}}}}");
    }

    /** Joins a world with two spawners and an ender chest around the player, a silk-touch pickaxe in slot 3; Spawner Protect on. */
    private static class_746 join() {
        class_746 p = mc.joinWorld("localhost:25565", "Player");
        // Chunk (0, 0) covers x and z from 0 to 15, so both spawners and the chest fit in this one
        // chunk.
        class_2818 chunk = new class_2818(mc.field_1687, new class_1923(0, 0));
        for (class_2338 s : SPAWNERS) chunk.method_12010(s, class_2246.field_10260.method_9564());
        chunk.method_12010(CHEST, class_2246.field_10443.method_9564());
        mc.field_1687.loadChunk(chunk);
        p.setPos(8.5, 64, 8.5);
        // The pickaxe is given level 1 of field_9099 through the enchantments component and goes
        // into hotbar slot 3. The first test asserts that slot is the selected one while a spawner
        // is being mined.
        class_1799 pick = new class_1799(class_1802.field_8377);
        class_9304 enchantments = new class_9304();
        enchantments.levels.put(new class_6880.class_6883<>(class_1893.field_9099, new class_1887()), 1);
        pick.method_57379(class_9334.field_49633, enchantments);
        p.method_31548().method_5447(3, pick);
        // The first test shows that the disconnect turns the module off, so every join turns it
        // back on after the world and the pickaxe are in place.
        SpawnerProtect.INSTANCE.setEnabled(true);
        return p;
    }

    /**
     * The other player stands on the player's z of 8.5, so its distance is just x minus 8.5: 14.5
     * gives 6 blocks and 10.5 gives 2.
     */
    private static class_742 near(String name, double x) {
        class_742 other = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), name));
        other.setPos(x, 64, 8.5);
        mc.field_1687.method_53875(other);
        return other;
    }

    /** The server's answer to a used ender chest: its menu over the chest's 27 slots and the player's, on screen. */
    private static void openEnderChest(class_746 p, class_1661 chest) {
        // The menu's first 27 slots wrap the given chest inventory at indexes 0 to 26, and the
        // player's slots follow. Once this menu is set as field_7512, the loops' checks that
        // field_7512 equals field_7498 fail until the open menu is the player's own again.
        class_1703 menu = new class_1703(1) {{
            for (int i = 0; i < 27; i++) field_7761.add(new class_1735(chest, i));
            addPlayerSlots(p.method_31548());
        }};
        p.field_7512 = menu;
        mc.method_1507(new class_465<>(menu, class_2561.method_43470("Ender Chest")));
    }

    @Test
    void strangerNearMinesStoresAndDisconnects() {
        class_746 p = join();
        class_636 im = mc.field_1761;
        class_1661 chest = new class_1661(); // the ender chest's 27 slots
        near("Stranger", 14.5);
        List<Integer> breaks = new ArrayList<>();
        // The loop runs for at most 300 ticks and stops early as soon as mc.field_1724 becomes
        // null.
        for (int tick = 0; tick < 300 && mc.field_1724 != null; tick++) {
            Host.run(mc, 1);
            // the server: the mined spawner breaks and drops into the inventory; a used ender chest opens
            if (im.breaking != null && mc.field_1687.method_8320(im.breaking).method_27852(class_2246.field_10260)) {
                assertTrue(mc.field_1690.field_1832.method_1434()); // sneaking
                assertEquals(3, p.method_31548().method_67532()); // the silk-touch pickaxe in hand
                mc.field_1687.method_8501(im.breaking, class_2246.field_10124.method_9564());
                // Each break overwrites slot 10 with a stack counted 1 and then 2. After both
                // breaks slot 10 holds 2, which is the count the chest's slot 0 must reach.
                p.method_31548().method_5447(10, new class_1799(class_1802.field_8849, breaks.size() + 1));
                breaks.add(tick);
            }
            // The count of useBlock actions only grows, so the other two conditions gate the
            // answer. A use is answered only while no other menu is open and the chest's slot 0 is
            // still empty, so once the module has stored the stack, later uses are not answered.
            if (im.count("useBlock") > 0 && p.field_7512 == p.field_7498 && chest.method_5438(0).method_7960()) {
                // The latest recorded action must target the ender chest, and sneaking must
                // already be off when the chest is used.
                assertEquals(CHEST, im.actions.get(im.actions.size() - 1).target());
                assertFalse(mc.field_1690.field_1832.method_1434());
                openEnderChest(p, chest);
            }
        }
        assertEquals(2, breaks.size());
        int gap = breaks.get(1) - breaks.get(0); // the delay (25 ticks), then turning to the next and the press
        assertTrue(gap >= 25 && gap < 35, "gap " + gap);
        // Both spawners end up as one stack of 2 in the chest's slot 0, and moving it there
        // empties inventory slot 10.
        assertEquals(2, chest.method_5438(0).method_7947());
        assertTrue(p.method_31548().method_5438(10).method_7960());
        // The disconnect screen's reason names the module and then the stranger.
        assertTrue(mc.field_1755 instanceof class_419 d && d.reason.getString().equals("Spawner Protect - Stranger"));
        assertFalse(SpawnerProtect.INSTANCE.isEnabled());
        assertFalse(mc.field_1690.field_1832.method_1434());
    }

    @Test
    void aFullEnderChestLeavesTheRestToTheMiningAndTheProtectionStillEnds() {
        class_746 p = join();
        class_636 im = mc.field_1761;
        class_1661 chest = new class_1661();
        for (int i = 0; i < 27; i++) chest.method_5447(i, new class_1799(class_1802.field_8197)); // no room left
        for (int i = 0; i < 36; i++) if (i != 3) p.method_31548().method_5447(i, new class_1799(class_1802.field_8849)); // no room either
        near("Stranger", 14.5);
        int breaks = 0, opened = 0;
        // uses is the baseline, so each new useBlock is answered exactly once. Unlike the first
        // test, the chest opens on every new use whatever it holds, because it is already full.
        long uses = im.count("useBlock");
        for (int tick = 0; tick < 300 && mc.field_1724 != null; tick++) {
            Host.run(mc, 1);
            if (im.breaking != null && mc.field_1687.method_8320(im.breaking).method_27852(class_2246.field_10260)) {
                mc.field_1687.method_8501(im.breaking, class_2246.field_10124.method_9564()); // the drop stays on the ground
                breaks++;
            }
            if (im.count("useBlock") > uses && p.field_7512 == p.field_7498) {
                uses = im.count("useBlock");
                opened++;
                openEnderChest(p, chest);
            }
        }
        assertEquals(2, breaks);
        assertEquals(2, opened); // once when the inventory was full, once at the end
        assertTrue(mc.field_1755 instanceof class_419 d && d.reason.getString().equals("Spawner Protect - Stranger"));
    }

    @Test
    void friendsAreIgnoredAndABlockPlacedNearbyTriggersWithOnBlockBreak() {
        join();
        // A friend 2 blocks away must not start the mining: after 3 ticks sneaking is still off.
        Friends.add("Buddy");
        near("Buddy", 10.5);
        Host.run(mc, 3);
        assertFalse(mc.field_1690.field_1832.method_1434());

        // With onBlockBreak on, setting a block at (12, 64, 12), inside the loaded chunk, starts
        // mining within one tick, even though the only nearby player is a friend.
        SpawnerProtect.INSTANCE.onBlockBreak.set(true);
        mc.field_1687.method_8501(new class_2338(12, 64, 12), class_2246.field_10340.method_9564());
        Host.run(mc, 1);
        assertTrue(mc.field_1690.field_1832.method_1434()); // mining: sneaking
        // No disconnect ends this test, so the module is switched off here by hand.
        SpawnerProtect.INSTANCE.setEnabled(false);
    }
}
