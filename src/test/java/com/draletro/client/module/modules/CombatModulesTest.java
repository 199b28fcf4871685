package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.friends.Friends;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1511;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_636;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Auto Totem, TriggerBot, Crystal Optimizer and Auto Trident, on ticks and frames. */
class CombatModulesTest {
    private final class_746 player = Host.startInWorld();
    private final class_310 mc = class_310.method_1551();
    private final class_636 im = mc.field_1761;

    private <T extends class_1297> T spawn(T e, double x, double y, double z) {
        e.setPos(x, y, z);
        mc.field_1687.method_53875(e);
        return e;
    }

    private void frames(int n, long ms) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            mc.render(1f);
            Thread.sleep(ms);
        }
    }

    @Test
    void autoTotemRefillsTheOffhandAfterTheDelayOrAfterAPop() {
        class_1661 inv = player.method_31548();
        inv.method_5447(20, new class_1799(class_1802.field_8288));
        AutoTotem.INSTANCE.setEnabled(true);
        AutoTotem.INSTANCE.delay.set(2);
        Host.run(mc, 2);
        assertEquals(0, im.count("click"));
        Host.run(mc, 1);
        assertEquals(new class_636.Action("click", 20, "field_7791:40"), im.actions.get(0));
        assertTrue(player.method_6079().method_31574(class_1802.field_8288));

        AutoTotem.INSTANCE.mode.set("On Pop");
        AutoTotem.INSTANCE.delay.set(0);
        Host.run(mc, 1); // a tick sees the totem held
        inv.method_5447(3, new class_1799(class_1802.field_8288));
        inv.method_5447(40, class_1799.field_8037); // the totem pops
        Host.run(mc, 1);
        assertEquals(new class_636.Action("click", 39, "field_7791:40"), im.actions.get(1)); // hotbar 3 = menu slot 39
        inv.method_5447(40, class_1799.field_8037); // taken off with no tick seeing it held: no pop
        inv.method_5447(3, new class_1799(class_1802.field_8288));
        Host.run(mc, 3);
        assertEquals(2, im.count("click"));
        AutoTotem.INSTANCE.mode.set("Always");
        AutoTotem.INSTANCE.setEnabled(false);
    }

    @Test
    void triggerBotHitsLivePlayersAndAnimalsAsSetAfterItsDelayAndCooldown() throws InterruptedException {
        TriggerBot tb = TriggerBot.INSTANCE;
        class_1429 cow = spawn(new class_1429(class_1299.COW, mc.field_1687), 0, 0.5, 2);
        tb.setEnabled(true);
        frames(1, 0);
        assertEquals(0, im.count("attack")); // the first frame on it starts the 50-100 ms delay
        frames(2, 110);
        assertEquals(new class_636.Action("attack", cow, player.method_6047()), im.actions.get(0));
        frames(3, 110);
        assertEquals(1, im.count("attack")); // the swing has not recharged
        Host.run(mc, 5);
        frames(2, 110);
        assertEquals(2, im.count("attack"));
        mc.field_1687.entities.remove(cow);

        tb.delay.setLow(1);
        tb.delay.setHigh(1);
        class_742 bob = new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), "Bob"));
        assertTrue(hits(bob));
        Friends.add("bob");
        assertFalse(hits(bob));
        tb.ignoreFriends.set(false);
        assertTrue(hits(bob));
        tb.players.set(false);
        assertFalse(hits(bob));
        assertFalse(hits(new class_1309(class_1299.ZOMBIE, mc.field_1687))); // neither player nor animal
        cow.removed = true;
        assertFalse(hits(cow));
        cow.removed = false;
        tb.animals.set(false);
        assertFalse(hits(cow));
        tb.setEnabled(false);
    }

    private boolean hits(class_1297 target) throws InterruptedException {
        spawn(target, 0, 0.5, 2);
        long before = im.count("attack");
        player.lastAttackedTicks = 100;
        frames(4, 3);
        mc.field_1687.entities.remove(target);
        return im.count("attack") > before;
    }

    @Test
    void crystalOptimizerBreaksAndPlacesWhileUseIsHeld() throws InterruptedException {
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8301, 64));
        class_1511 crystal = spawn(new class_1511(mc.field_1687), 0, 0, 2.5);
        CrystalOptimizer.INSTANCE.setEnabled(true);
        mc.field_1690.field_1904.method_23481(true);
        frames(3, 3);
        assertEquals(0, im.count("attack")); // no other player near
        spawn(new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), "Enemy")), 20, 0, 20);
        frames(3, 3);
        assertTrue(im.count("attack") >= 2);
        assertEquals(crystal, im.actions.get(0).target());

        mc.field_1687.entities.remove(crystal);
        mc.field_1687.loadChunk(new class_2818(mc.field_1687, new class_1923(0, 0)));
        mc.field_1687.method_8501(new class_2338(0, 1, 2), class_2246.field_10340.method_9564());
        frames(3, 3);
        assertEquals(0, im.count("useBlock")); // stone takes no crystal
        mc.field_1687.method_8501(new class_2338(0, 1, 2), class_2246.field_10540.method_9564());
        frames(3, 3);
        assertTrue(im.count("useBlock") >= 2);
        assertEquals(new class_2338(0, 1, 2), im.actions.get(im.actions.size() - 1).target());
        mc.field_1690.field_1904.method_23481(false);
        CrystalOptimizer.INSTANCE.setEnabled(false);
    }

    @Test
    void autoTridentThrowsOnceChargedAndChargesAgain() throws InterruptedException {
        mc.field_1690.field_1904.boundKey = class_3675.class_307.field_1668.method_1447(82); // use bound to R
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8547));
        AutoTrident.INSTANCE.setEnabled(true);
        mc.keyPress(82, 0);
        Host.run(mc, 10);
        assertEquals(0, im.count("releaseUse")); // still drawing
        for (int i = 0; i < 4; i++) {
            mc.method_1574();
            frames(1, 12);
        }
        assertEquals(1, im.count("releaseUse"));
        assertEquals(2, im.count("useItem"));
        assertTrue(player.method_6115());
        mc.keyRelease(82);
        AutoTrident.INSTANCE.setEnabled(false);
    }
}
