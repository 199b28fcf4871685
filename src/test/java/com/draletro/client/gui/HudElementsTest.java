/*
 * Starts a world once for the whole class, enables HUD modules and renders frames, then checks the
 * recorded text strings, their positions and the items drawn. The module toast element is removed
 * from the HUD registry up front, so each frame's text holds only the cards under test. Every
 * module is switched off after each test. Each test also resets the armour slots, world key,
 * position and range settings it changed, since all tests share one player and world. The target
 * card's timed fade is tested with real sleeps between frames.
 */
package com.draletro.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.LightAddon;
import com.draletro.client.module.Module;
import com.draletro.client.module.ModuleManager;
import com.draletro.client.module.modules.ArmorHud;
import com.draletro.client.module.modules.CoordsHud;
import com.draletro.client.module.modules.Fullbright;
import com.draletro.client.module.modules.ItemTags;
import com.draletro.client.module.modules.ModuleList;
import com.draletro.client.module.modules.TargetHud;
import com.draletro.client.module.modules.TotemCounter;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The HUD cards, each through a rendered frame. */
class HudElementsTest {
    /**
     * Shared client and player, set once in start and used by every test and helper.
     */
    static class_310 mc;
    static class_746 player;

    @BeforeAll
    static void start() {
        // Host.startInWorld must run first; the client singleton is read only after it.
        player = Host.startInWorld();
        mc = class_310.method_1551();
        // the toggle toasts are not what these tests look at: leave them out of the frame
        HudElementRegistry.ELEMENTS.remove(LightAddon.id("module_toasts"));
    }

    @AfterEach
    void allOff() {
        // Turning every module off after each test keeps one test's cards out of the next test's
        // frame.
        for (Module m : ModuleManager.getModules()) m.setEnabled(false);
    }

    /**
     * Texts in the order they were drawn, so list equality also checks the ordering.
     */
    static List<String> strings(class_332 g) {
        return g.texts.stream().map(class_332.Text::text).toList();
    }

    @Test
    void moduleListListsTheEnabledModulesLongestFirst() {
        ModuleList.INSTANCE.setEnabled(true);
        ItemTags.INSTANCE.setEnabled(true);
        Fullbright.INSTANCE.setEnabled(true);
        class_332 g = mc.render(1f);
        // ModuleList is enabled but does not list itself, and Fullbright comes before Item Tags as
        // the longer name.
        assertEquals(List.of("Fullbright", "Item Tags"), strings(g));
        // right-aligned at the top-right corner
        assertEquals(g.texts.get(0).x() + 6 * 1.5f, g.texts.get(1).x(), 0.01f);
        // An x above 800 places the column near the right edge of the frame.
        assertTrue(g.texts.get(0).x() > 800);

        Fullbright.INSTANCE.setEnabled(false);
        assertEquals(List.of("Item Tags"), strings(mc.render(1f)));
    }

    @Test
    void coordsShowThePositionAndTheOtherDimensionsPair() {
        CoordsHud.INSTANCE.setEnabled(true);
        player.setPos(100.5, 64, -17.2);
        // Block coordinates are floored, so -17.2 shows -18; the pair divides them by 8 and floors
        // again: 100 / 8 = 12.5 shows 12, and -18 / 8 = -2.25 shows -3.
        assertEquals(List.of("XYZ", "100  64  -18", "Nether", "12  -3"), strings(mc.render(1f)));

        mc.field_1687.key = class_1937.field_25180;
        // With the world key changed so the pair reads Overworld, the floored coordinates are
        // multiplied by 8: 100 gives 800 and -18 gives -144.
        assertEquals(List.of("XYZ", "100  64  -18", "Overworld", "800  -144"), strings(mc.render(1f)));
        mc.field_1687.key = class_1937.field_25181; // the End has no pair
        assertEquals(List.of("XYZ", "100  64  -18"), strings(mc.render(1f)));
        // Restores the world key and the position that the other tests share.
        mc.field_1687.key = class_1937.field_25179;
        player.setPos(0, 0, 0);
    }

    @Test
    void armorHudShowsTheWornPiecesWithDurabilityInBothLayouts() {
        class_1799 chest = new class_1799(class_1802.field_8058), boots = new class_1799(class_1802.field_8370);
        // These damage values are why the chest and boots texts show less than their full
        // durability.
        chest.method_7974(28);
        boots.method_7974(60);
        // Slots 39, 38 and 36 take head, chest and feet; slot 37 stays empty, which the card shows
        // as "-".
        player.method_31548().method_5447(39, new class_1799(class_1802.field_8077)); // no durability
        player.method_31548().method_5447(38, chest);
        player.method_31548().method_5447(36, boots);
        ArmorHud.INSTANCE.setEnabled(true);

        class_332 g = mc.render(1f);
        assertEquals(List.of("∞", "500", "-", "5"), strings(g)); // head, chest, legs, feet
        // Only three items are drawn, because the empty legs slot gets text but no item.
        assertEquals(3, g.items.size());
        // A shared x for the first and last texts means the pieces are stacked; in the horizontal
        // layout a shared y is checked instead.
        assertEquals(g.texts.get(0).x(), g.texts.get(3).x());

        ArmorHud.INSTANCE.layout.set("Horizontal");
        g = mc.render(1f);
        assertEquals(List.of("∞", "500", "-", "5"), strings(g));
        assertEquals(g.texts.get(0).y(), g.texts.get(3).y());
        ArmorHud.INSTANCE.layout.set("Vertical");
        // Empties slots 36 to 39 so that no other test sees armour.
        for (int slot = 36; slot < 40; slot++) player.method_31548().method_5447(slot, class_1799.field_8037);
    }

    @Test
    void targetHudShowsTheLastPlayerHitForFiveSeconds() throws InterruptedException {
        TargetHud.INSTANCE.setEnabled(true);
        TotemCounter.INSTANCE.setEnabled(true);
        class_742 enemy = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), "Enemy"));
        enemy.setPos(0, 0, 4);
        enemy.health = 14;
        mc.field_1687.method_53875(enemy);
        mc.method_1562().method_11148(new class_2663(enemy, (byte) 35)); // a totem pop
        // A totem pop alone does not bring the card up; it only appears after a hit.
        assertFalse(frames(3).allText().contains("Enemy"));

        // The hit sets the target and starts the five-second window timed from the recorded
        // moment.
        mc.field_1761.method_2918(player, enemy);
        long hit = System.currentTimeMillis();
        String card = frames(15).allText();
        // 14.0 HP comes from the health set above and 4.0m from the enemy's offset of 4 along z;
        // -1 shows after the single pop.
        assertTrue(card.contains("Enemy\n-1\n14.0 HP\n4.0m"), card);

        // Sleeps until 5.1 s after the hit, just past the window, then renders 30 more frames,
        // about 600 ms, so the fade can finish.
        Thread.sleep(Math.max(0, hit + 5100 - System.currentTimeMillis()));
        assertFalse(frames(30).allText().contains("Enemy")); // faded out
        mc.field_1687.entities.remove(enemy);
    }

    /** Frames ~20 ms apart, so time-based fades move; returns the last. */
    static class_332 frames(int n) throws InterruptedException {
        class_332 g = null;
        for (int i = 0; i < n; i++) {
            // The 20 ms sleep lets time-based fades move between frames.
            Thread.sleep(20);
            g = mc.render(1f);
        }
        return g;
    }

    @Test
    void itemTagsNameDroppedItemsWithinRange() {
        ItemTags.INSTANCE.setEnabled(true);
        class_1542 gold = drop(new class_1799(class_1802.field_8695, 16), 0, 5);
        class_1542 sword = drop(new class_1799(class_1802.field_8802), 1, 6);
        class_1542 far = drop(new class_1799(class_1802.field_8371), 0, 40); // past the 32-block range
        assertEquals(List.of("Diamond Sword", "Gold Ingot x16"), strings(mc.render(1f))); // farthest first

        // With the range at 64, the iron sword 40 blocks away is included and, as the farthest,
        // listed first.
        ItemTags.INSTANCE.range.set(64);
        assertEquals(List.of("Iron Sword", "Diamond Sword", "Gold Ingot x16"), strings(mc.render(1f)));
        // Removes the drops and restores the default range of 32, so that other tests start clean.
        mc.field_1687.entities.removeAll(List.of(gold, sword, far));
        ItemTags.INSTANCE.range.set(32);
    }

    static class_1542 drop(class_1799 stack, double x, double z) {
        // Spawns at height 0 at the given x and z, so the range check measures its distance in the
        // horizontal plane.
        class_1542 e = new class_1542(mc.field_1687, stack);
        e.setPos(x, 0, z);
        mc.field_1687.method_53875(e);
        return e;
    }
}
