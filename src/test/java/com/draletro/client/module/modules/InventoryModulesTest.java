/*
 * Checks Auto Tool, Auto Eat and Auto Armor by filling inventory slots, running the host's game
 * loop for a few ticks, and then reading the selected hotbar slot and the stack in each slot. It
 * also reads the counts that mc.field_1761 keeps by action name, such as useItem and click.
 * Helpers place stacks and wear tools down. mine sets a block in front of the player and holds the
 * attack button, so Auto Tool has something to choose a tool for. Each test switches its module
 * off at the end.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9701;
import org.junit.jupiter.api.Test;

/** Auto Tool, Auto Eat and Auto Armor acting on the inventory through the game loop. */
class InventoryModulesTest {
    /**
     * JUnit makes a new instance for each test, so these initializers give every test its own
     * world, client and inventory.
     */
    private final class_746 player = Host.startInWorld();
    private final class_310 mc = class_310.method_1551();
    private final class_1661 inv = player.method_31548();

    /**
     * Hands back the same stack object it stored, so a test can later check by identity or change
     * that stack in place.
     */
    private class_1799 put(int slot, class_1799 stack) {
        inv.method_5447(slot, stack);
        return stack;
    }

    /**
     * Passes method_7936() minus left to method_7974. The tests treat left as uses remaining, with
     * 1 meaning a tool at its last point.
     */
    private static class_1799 worn(class_1799 stack, int left) {
        stack.method_7974(stack.method_7936() - left);
        return stack;
    }

    /** Mines the block before the eyes for two ticks; the hotbar slot held after. */
    private int mine(class_2248 block) {
        // The chunk at 0,0 is loaded first so the block can be set at 0,1,2, where the mining
        // click lands.
        mc.field_1687.loadChunk(new class_2818(mc.field_1687, new class_1923(0, 0)));
        mc.field_1687.method_8501(new class_2338(0, 1, 2), block.method_9564());
        mc.mousePress(0);
        Host.run(mc, 2);
        mc.mouseRelease(0);
        // Reports the hotbar slot selected after the two ticks of mining.
        return inv.method_67532();
    }

    @Test
    void autoToolHoldsTheFastestToolThatWillNotBreakWhileMining() {
        put(0, new class_1799(class_1802.field_8802));
        // Slot 1's pickaxe has one use left and slot 4's has two. Auto Tool must pick slot 4,
        // skipping the one that would break.
        put(1, worn(new class_1799(class_1802.field_8377), 1));
        class_1799 pick = put(4, worn(new class_1799(class_1802.field_8377), 2));
        AutoTool.INSTANCE.setEnabled(true);
        Host.run(mc, 2);
        // With no button down for two ticks, the selection stays on slot 0.
        assertEquals(0, inv.method_67532()); // not mining
        assertEquals(4, mine(class_2246.field_10340));
        assertEquals(4, mine(class_2246.field_9987)); // unbreakable: no switch
        // Wearing slot 4 down to one use leaves both pickaxes at their last point, so mining falls
        // back to slot 0.
        worn(pick, 1);
        assertEquals(0, mine(class_2246.field_10340)); // a held tool at its last point counts as speed 0
        AutoTool.INSTANCE.setEnabled(false);
    }

    @Test
    void autoEatEatsBelowTheThresholdAndGoesBack() {
        put(0, new class_1799(class_1802.field_8802));
        class_1799 beef = put(3, new class_1799(class_1802.field_8176, 2));
        AutoEat.INSTANCE.setEnabled(true);
        Host.run(mc, 2);
        // At full food, two ticks record no use of an item.
        assertEquals(0, mc.field_1761.count("useItem"));
        // Food level 10 is below the threshold, so one tick selects slot 3 and holds the use key.
        player.method_7344().foodLevel = 10;
        Host.run(mc, 1);
        assertEquals(3, inv.method_67532());
        assertTrue(mc.field_1690.field_1904.method_1434());
        // After 35 more ticks one of the two items is eaten: food goes from 10 to 18, the stack
        // from 2 to 1, and the slot and key go back.
        Host.run(mc, 35);
        assertEquals(18, player.method_7344().foodLevel);
        assertEquals(1, beef.method_7947());
        assertEquals(0, inv.method_67532());
        assertFalse(mc.field_1690.field_1904.method_1434());
        AutoEat.INSTANCE.setEnabled(false);
    }

    @Test
    void autoEatPicksTheMostFillingSafeHotbarFood() {
        put(0, new class_1799(class_1802.field_8766)); // suspicious stew: never
        put(1, new class_1799(class_1802.field_8229));
        put(4, new class_1799(class_1802.field_8463)); // golden apple: never
        put(20, new class_1799(class_1802.field_8176)); // not in the hotbar
        player.method_7344().foodLevel = 5;
        // Setting field_7477 makes the player creative for this check, and it is cleared again
        // before the next tick.
        player.method_31549().field_7477 = true;
        AutoEat.INSTANCE.setEnabled(true);
        Host.run(mc, 1);
        assertEquals(0, inv.method_67532()); // creative: no eating
        player.method_31549().field_7477 = false;
        Host.run(mc, 1);
        assertEquals(1, inv.method_67532());
        AutoEat.INSTANCE.setEnabled(false);
        // Switching off during eating returns the selection to slot 0.
        assertEquals(0, inv.method_67532());
        put(1, class_1799.field_8037);
        AutoEat.INSTANCE.setEnabled(true);
        Host.run(mc, 2);
        // The count still holds the use started from slot 1 earlier. A value of 1 therefore means
        // the two ticks with only unsafe food added no new use.
        assertEquals(1, mc.field_1761.count("useItem")); // only unsafe food left
        AutoEat.INSTANCE.setEnabled(false);
    }

    @Test
    void autoArmorPutsOnTheBestPieceForEachSlot() {
        put(38, new class_1799(class_1802.field_8523));
        class_1799 diamond = put(20, new class_1799(class_1802.field_8058));
        class_1799 boots = put(2, new class_1799(class_1802.field_8370));
        AutoArmor.INSTANCE.setEnabled(true);
        // Six ticks: the stronger piece from slot 20 goes to 38 and the old one takes its place in
        // 20. The boots move from hotbar slot 2 to 36, and the cursor ends empty, so nothing is
        // left held mid-swap.
        Host.run(mc, 6);
        assertSame(diamond, inv.method_5438(38));
        assertSame(boots, inv.method_5438(36));
        assertTrue(inv.method_5438(20).method_31574(class_1802.field_8523));
        assertTrue(player.field_7498.cursor.method_7960());
        AutoArmor.INSTANCE.setEnabled(false);
    }

    @Test
    void autoArmorScoresArmourAndEnchantmentsAndLeavesLockedPieces() {
        put(9, new class_1799(class_1802.field_8833)); // an elytra is never put on
        put(10, new class_1799(class_1802.field_8577));
        put(11, new class_1799(class_1802.field_8523));
        // Slots 11 and 12 hold the same item, so only the protection 1 enchantment set here tells
        // them apart, and the enchanted one must be worn.
        class_1799 enchanted = put(12, new class_1799(class_1802.field_8523));
        class_9304 e = new class_9304();
        e.levels.put(new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656("protection")), new class_1887()), 1);
        enchanted.method_57379(class_9334.field_49633, e);
        AutoArmor.INSTANCE.setEnabled(true);
        Host.run(mc, 12);
        assertSame(enchanted, inv.method_5438(38));
        assertEquals(1, mc.field_1761.count("click")); // one shift-click; nothing for the other slots
        enchanted.method_57379(class_9701.field_51656, new Object()); // curse of binding
        // A piece in slot 13 that the test expects to outscore it arrives, yet the cursed piece in
        // 38 stays.
        put(13, new class_1799(class_1802.field_8058));
        Host.run(mc, 6);
        assertSame(enchanted, inv.method_5438(38));
        AutoArmor.INSTANCE.setEnabled(false);
    }
}
