/*
 * Tests MaceSwap, StopCrystal and TotemCounter against other players that the player helper adds
 * to both the client world and the player list. Attacks are read back from the actions list of
 * mc.field_1761. lastHit takes the item id of the latest attack entry, so each test can see which
 * weapon a hit went out with. MaceSwap's delay is measured in real time, so the first test sleeps
 * past it and renders to let the swap and the swap back happen. TotemCounter is fed status bytes
 * for entities through pop, and its counts show in names and in the player list.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import com.draletro.Host;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The mace swap, the crystal stop and the totem pop counter. */
class MaceCrystalTotemTest {
    /**
     * Gives each player a fresh random id and places it at 0,0,z. Its profile is also added to
     * mc.method_1562(), so it is both a nearby entity and a listed player.
     */
    private static class_742 player(class_310 mc, String name, double z) {
        class_742 p = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), name));
        p.setPos(0, 0, z);
        mc.field_1687.method_53875(p);
        mc.method_1562().addPlayer(p.profile);
        return p;
    }

    /**
     * One tick runs between press and release, so the module sees the button down for exactly that
     * tick.
     */
    private static void click(class_310 mc, int button) {
        mc.mousePress(button);
        mc.method_1574();
        mc.mouseRelease(button);
    }

    /** The item of the last attack sent, "none" when there was none. */
    private static String lastHit(class_636 im) {
        // reduce keeps the second of each pair, leaving the last attack. Its detail is the stack
        // it was made with.
        return im.actions.stream().filter(a -> a.kind().equals("attack"))
                .reduce((a, b) -> b).map(a -> ((class_1799) a.detail()).method_7909().id).orElse("none");
    }

    /**
     * Attacks the target directly with method_2918, not through the crosshair, and reports the
     * weapon that attack went out with.
     */
    private static String hit(class_636 im, class_746 p, class_1297 target) {
        im.method_2918(p, target);
        return lastHit(im);
    }

    @Test
    void maceSwapHitsWithTheMaceThenTakesTheSwordBack() throws InterruptedException {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        player(mc, "Bob", 2);
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8802));
        p.method_31548().method_5447(3, new class_1799(class_1802.field_49814));
        p.field_6017 = 3; // falling: a smash is possible
        MaceSwap.INSTANCE.setEnabled(true);
        // The delay is 150 ms, and each sleep below is 200 ms, so one sleep always passes it.
        MaceSwap.INSTANCE.delay.set(150);
        Host.run(mc, 1); // the crosshair finds Bob
        click(mc, 0);
        assertEquals("none", lastHit(mc.field_1761)); // the sword hit is held back

        Thread.sleep(200);
        mc.render(1f);
        // The render after the first wait sends the held-back hit with the mace and selects slot
        // 3.
        assertEquals("mace", lastHit(mc.field_1761));
        assertEquals(3, p.method_31548().method_67532());
        mc.render(1f);
        assertEquals(3, p.method_31548().method_67532()); // kept for the delay
        Thread.sleep(200);
        mc.render(1f);
        // After a second wait past the delay, the next render returns to the sword in slot 0.
        assertEquals(0, p.method_31548().method_67532());
        MaceSwap.INSTANCE.setEnabled(false);
    }

    @Test
    void maceSwapOnlyForAWeaponHitOnAPlayerWhileASmashIsPossible() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_636 im = mc.field_1761;
        class_742 bob = player(mc, "Bob", 2);
        class_1661 inv = p.method_31548();
        // A made-up diamond_axe item given the tag class_3489.field_42612, so the module treats it
        // as a weapon for the swap.
        class_1792 axe = new class_1792("diamond_axe");
        axe.tags.add(class_3489.field_42612);
        inv.method_5447(0, new class_1799(class_1802.field_8802));
        inv.method_5447(3, new class_1799(class_1802.field_49814));
        MaceSwap.INSTANCE.setEnabled(true);
        MaceSwap.INSTANCE.delay.set(0); // no delay: this very hit goes with the mace
        p.field_6017 = 3;
        assertEquals("mace", hit(im, p, bob));
        mc.render(1f);
        // With no delay, the very next render already swaps back to slot 0.
        assertEquals(0, inv.method_67532());

        // A fall of 1.5 gives no swap and 3 does, so the smash threshold lies above 1.5 and at
        // most 3.
        p.field_6017 = 1.5; // not falling far enough
        assertEquals("diamond_sword", hit(im, p, bob));
        p.field_6017 = 3;
        p.gliding = true;
        assertEquals("diamond_sword", hit(im, p, bob));
        p.gliding = false;
        assertEquals("diamond_sword", hit(im, p, new class_1511(mc.field_1687))); // not a player
        inv.method_5447(0, new class_1799(class_1802.field_8377)); // not a sword or axe
        assertEquals("diamond_pickaxe", hit(im, p, bob));
        inv.method_5447(0, new class_1799(axe));
        // With the mace moved to slot 9, even a valid axe hit on a player stays with the axe.
        inv.method_5447(9, inv.method_5438(3)); // the mace outside the hotbar
        inv.method_5447(3, class_1799.field_8037);
        assertEquals("diamond_axe", hit(im, p, bob));

        inv.method_5447(3, inv.method_5438(9)); // a blocking target: the axe hit goes through, the mace follows
        bob.blocking = true;
        // Against a blocking target the axe hit goes out first; the mace hit follows on the next
        // render and the slot returns on the one after.
        assertEquals("diamond_axe", hit(im, p, bob));
        mc.render(1f);
        assertEquals("mace", lastHit(im));
        mc.render(1f);
        assertEquals(0, inv.method_67532());
        MaceSwap.INSTANCE.setEnabled(false);
    }

    @Test
    void stopCrystalRefusesCrystalsWhileNobodyIsNear() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        mc.field_1687.loadChunk(new class_2818(mc.field_1687, new class_1923(0, 0)));
        mc.field_1687.method_8501(new class_2338(0, 1, 2), class_2246.field_10540.method_9564());
        // Slot 0 holds the 64 crystals the right click places.
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8301, 64));
        StopCrystal.INSTANCE.setEnabled(true);
        Host.run(mc, 1);
        click(mc, 1); // place on the obsidian
        // A crystal at 0,0,1 lies between the player and the obsidian, and five ticks let the
        // crosshair settle on it before the attack click.
        class_1511 crystal = new class_1511(mc.field_1687);
        crystal.setPos(0, 0, 1);
        mc.field_1687.method_53875(crystal);
        Host.run(mc, 5);
        click(mc, 0); // hit the crystal
        // With no other player near, neither the placement nor the attack was recorded.
        assertEquals(0, mc.field_1761.count("useBlock") + mc.field_1761.count("attack"));

        // Bob at 30 blocks is in range, so the attack and, after the crystal is gone, the
        // placement both go through: one of each.
        player(mc, "Bob", 30);
        click(mc, 0);
        // The crystal is taken out of the world so the right click lands on the obsidian again
        // instead of on the crystal.
        mc.field_1687.entities.remove(crystal);
        Host.run(mc, 5);
        click(mc, 1);
        assertEquals(1, mc.field_1761.count("attack"));
        assertEquals(1, mc.field_1761.count("useBlock"));
        StopCrystal.INSTANCE.setEnabled(false);
    }

    @Test
    void stopCrystalCountsOnlyLivingPlayersWithinSixtyBlocks() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        StopCrystal sc = StopCrystal.INSTANCE;
        sc.setEnabled(true);
        class_742 bob = player(mc, "Bob", 60);
        // Bob at exactly 60 counts as near but 60.5 does not, so the range includes 60.
        assertFalse(sc.blocked());
        bob.setPos(0, 0, 60.5);
        assertTrue(sc.blocked());
        assertFalse(sc.blocksAttack(bob)); // crystals only
        assertFalse(sc.blocksPlace(class_1268.field_5808)); // the hand holds no crystal
        bob.setPos(0, 0, 10);
        // A removed player is not counted even at 10 blocks, so blocking starts again.
        bob.removed = true; // a dead player is nobody
        assertTrue(sc.blocked());
        sc.setEnabled(false);
    }

    /**
     * Sends one status per entity in turn, so passing an entity twice counts it twice.
     */
    private static void pop(class_310 mc, int status, class_1297... entities) {
        for (class_1297 e : entities) mc.method_1562().method_11148(new class_2663(e, (byte) status));
    }

    @Test
    void totemCounterCountsPopsShowsThemAndResets() throws InterruptedException {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob", 3);
        class_640 entry = mc.method_1562().method_2871(bob.method_5667());
        TotemCounter.INSTANCE.setEnabled(true);
        TotemCounter.INSTANCE.resetKey.setKey(82); // R
        // Two pops make both Bob's name and his player-list entry read Bob -2.
        pop(mc, 35, bob, bob);
        assertEquals("Bob -2", bob.method_5476().getString());
        assertEquals("Bob -2", mc.field_1705.method_1750().method_1918(entry).getString());

        // One tick with R down resets every count, and Bob's name loses the suffix.
        mc.keyPress(82, 0);
        Host.run(mc, 1);
        assertEquals("Bob", bob.method_5476().getString());
        Thread.sleep(300); // the toast slides in
        assertTrue(mc.render(1f).allText().contains("All totem pops were")); // the toast
        pop(mc, 35, bob); // one reset a press
        Host.run(mc, 1);
        mc.keyRelease(82);
        // The pop sent after the reset while R is still down is kept, so a held key does not reset
        // again.
        assertEquals(1, TotemCounter.INSTANCE.pops(bob.method_5667()));

        mc.disconnect(null);
        // Disconnecting clears the counts.
        assertEquals(0, TotemCounter.INSTANCE.pops(bob.method_5667()));
        TotemCounter.INSTANCE.setEnabled(false);
    }

    @Test
    void totemCounterKeepsACountPerPlayerForTotemEventsOnly() {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob", 3), carl = player(mc, "Carl", 4);
        class_1511 crystal = new class_1511(mc.field_1687);
        mc.field_1687.method_53875(crystal);
        TotemCounter.INSTANCE.setEnabled(true);
        pop(mc, 35, bob, carl, carl, me, crystal); // the crystal is no player
        pop(mc, 3, bob); // a death, not a pop
        assertEquals(1, TotemCounter.INSTANCE.pops(bob.method_5667()));
        assertEquals(2, TotemCounter.INSTANCE.pops(carl.method_5667()));
        // The local player is counted like any other player.
        assertEquals(1, TotemCounter.INSTANCE.pops(me.method_5667()));
        assertEquals(0, TotemCounter.INSTANCE.pops(crystal.method_5667()));

        TotemCounter.INSTANCE.setEnabled(false); // off: nothing counted or shown
        pop(mc, 35, bob);
        assertEquals("Bob", bob.method_5476().getString());
        TotemCounter.INSTANCE.setEnabled(true);
        // Switching off neither counts the pop nor shows the suffix, but it does not clear.
        // Switching on again shows the earlier count of 1.
        assertEquals("Bob -1", bob.method_5476().getString());
        // The count is cleared so the shared instance carries nothing into other tests.
        TotemCounter.INSTANCE.clear();
        TotemCounter.INSTANCE.setEnabled(false);
    }
}
