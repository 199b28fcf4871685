/*
 * Checks SeeInvis, NoFall, SwingSpeed, HideArmor and SkinProtect on the local player from
 * Host.startInWorld and on other players added by the player helper. Results are read straight
 * from game objects rather than from a drawn frame: a player's name and visibility, the swing
 * length, a render state from a new renderer, the last movement sent, and the skin. Each test
 * switches its module off at the end.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import com.draletro.Host;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** What the local player and the players around look like or send. */
class PlayerLookModulesTest {
    /**
     * Gives each player a random id, adds it to the world, and adds its profile to
     * mc.method_1562() so it is a known player.
     */
    private static class_742 player(class_310 mc, String name) {
        class_742 p = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), name));
        mc.field_1687.method_53875(p);
        mc.method_1562().addPlayer(p.profile);
        return p;
    }

    @Test
    void seeInvisRevealsInvisiblePlayersAndTagsThem() {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob");
        bob.invisible = true;
        class_1511 crystal = new class_1511(mc.field_1687);
        crystal.invisible = true;
        // Before the module is on, Bob reads as invisible and his name has no tag.
        assertTrue(bob.method_5756(me));
        assertEquals("Bob", bob.method_5476().getString());

        SeeInvis.INSTANCE.setEnabled(true);
        assertFalse(bob.method_5756(me));
        assertEquals("Invis Bob", bob.method_5476().getString());
        assertEquals("Carl", player(mc, "Carl").method_5476().getString()); // visible: no tag
        assertTrue(crystal.method_5756(me)); // players only
        SeeInvis.INSTANCE.setEnabled(false);
    }

    /**
     * Runs one tick and casts the last sent entry to class_634.Movement, so every tick checked
     * here must end by sending a movement.
     */
    private static boolean sentOnGround(class_310 mc, class_746 p) {
        mc.method_1574();
        assertFalse(p.onGround); // the player's own flag is back after sending
        return ((class_634.Movement) mc.method_1562().sent.get(mc.method_1562().sent.size() - 1)).onGround();
    }

    @Test
    void noFallSendsOnGroundAfterTwoBlocksOrWhileFlying() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        p.field_6017 = 3;
        // A fall of 3 is sent as airborne without NoFall and as on ground with it.
        assertFalse(sentOnGround(mc, p));
        NoFall.INSTANCE.setEnabled(true);
        assertTrue(sentOnGround(mc, p));

        p.field_6017 = 2; // not more than 2 blocks yet
        assertFalse(sentOnGround(mc, p));
        // With field_7479 set, on ground is sent even though the fall is only 2.
        p.method_31549().field_7479 = true;
        assertTrue(sentOnGround(mc, p));
        p.method_31549().field_7479 = false;
        p.field_6017 = 3;
        p.gliding = true; // an elytra flight is left alone
        assertFalse(sentOnGround(mc, p));
        NoFall.INSTANCE.setEnabled(false);
    }

    @Test
    void swingSpeedShortensOnlyTheLocalPlayersSwing() {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob");
        SwingSpeed.INSTANCE.setEnabled(true);
        // A speed setting of 20 means 2.0x: the local swing length of 6 halves to 3, while Bob
        // keeps 6.
        SwingSpeed.INSTANCE.speed.set(20); // 2.0x
        assertEquals(3, me.method_6028());
        assertEquals(6, bob.method_6028());
        SwingSpeed.INSTANCE.setEnabled(false);
        assertEquals(6, me.method_6028());
    }

    @Test
    void hideArmorEmptiesTheArmorOfTheRenderState() {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob");
        // Both players wear the same two pieces in slots 36 and 38, so any difference in render
        // state comes from the module.
        for (class_742 p : new class_742[]{me, bob}) {
            p.method_31548().method_5447(36, new class_1799(class_1802.field_8370));
            p.method_31548().method_5447(38, new class_1799(class_1802.field_8058));
        }
        class_1007<class_742> renderer = new class_1007<>();
        HideArmor.INSTANCE.setEnabled(true);
        // Each state is built from a fresh renderer, and only the local player's has empty armor
        // slots.
        class_10055 mine = renderer.createState(me, 1f), his = renderer.createState(bob, 1f);
        assertTrue(mine.field_53418.method_7960() && mine.field_53420.method_7960());
        assertTrue(his.field_53418.method_31574(class_1802.field_8058));
        assertFalse(me.method_6118(class_1304.field_6174).method_7960()); // only the drawing

        me.method_31548().method_5447(38, new class_1799(class_1802.field_8833));
        // The piece that replaces slot 38 stays in the render state while keepElytra is on, and is
        // hidden once keepElytra is set off.
        assertTrue(renderer.createState(me, 1f).field_53418.method_31574(class_1802.field_8833)); // Keep Elytra
        HideArmor.INSTANCE.keepElytra.set(false);
        assertTrue(renderer.createState(me, 1f).field_53418.method_7960());
        // others extends hiding to other players, so Bob's piece goes too.
        HideArmor.INSTANCE.others.set(true);
        assertTrue(renderer.createState(bob, 1f).field_53418.method_7960());
        HideArmor.INSTANCE.setEnabled(false);
        assertTrue(renderer.createState(bob, 1f).field_53418.method_31574(class_1802.field_8058));
    }

    /**
     * Ticks and sleeps 10 ms until done holds or 200 tries pass, about 2 seconds, then returns
     * either way. The caller's assertion decides.
     */
    private static void tickUntil(class_310 mc, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            mc.method_1574();
            Thread.sleep(10);
        }
    }

    @Test
    void skinProtectWearsTheChosenPlayersSkin() throws InterruptedException {
        class_746 me = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_742 bob = player(mc, "Bob");
        // The skins from before the module, kept for comparison.
        class_8685 own = me.method_52814(), bobs = bob.method_52814();
        UUID notchId = UUID.randomUUID();
        class_2960 tex = class_2960.method_60656("skins/notch");
        class_8685 notch = new class_8685(new class_12079.class_12081(tex, tex), null, null, class_7920.WIDE, true);
        // A profile for Notch and a skin under its id are put into the lookups, so the module's
        // search for Notch resolves to notch.
        mc.method_73361().comp_4624().known.put("Notch", new GameProfile(notchId, "Notch"));
        mc.method_1582().skins.put(notchId, notch);

        SkinProtect.INSTANCE.setEnabled(true); // "Notch" by default
        // The skin shows up over later ticks rather than at once, so the test waits for it.
        tickUntil(mc, () -> me.method_52814() == notch);
        assertSame(notch, me.method_52814());
        // The render state carries the chosen skin too, while Bob keeps his own.
        assertSame(notch, new class_1007<class_742>().createState(me, 1f).field_53520);
        assertEquals(bobs, bob.method_52814());

        SkinProtect.INSTANCE.owner.set("Nobody"); // not found: your own skin stays
        // Two ticks with a wait between give the failed lookup for Nobody time to finish before
        // the own skin is expected back.
        mc.method_1574();
        Thread.sleep(100);
        mc.method_1574();
        assertEquals(own, me.method_52814());
        SkinProtect.INSTANCE.setEnabled(false);
    }
}
