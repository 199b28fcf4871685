/*
 * Tests six modules against the test host's world and game loop. Each test enables one module,
 * ticks the client with Host.run or method_1574, and checks the values the module set. It then
 * disables the module and checks what is left behind. JUnit creates a new instance for each test
 * method, so the field initialisers start a world and give every test its own player.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;

import net.minecraft.class_10255;
import net.minecraft.class_1109;
import net.minecraft.class_1324;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Rain Notifier, Fly, Boat Fly, Speed, Spider and Tab Out, ticked by the game loop. */
class TickModulesTest {
    private final class_746 player = Host.startInWorld();
    private final class_310 mc = class_310.method_1551();

    /** Ticks once with this weather; the texts of the next frame if the chime played, else null. */
    private String weather(boolean rain, boolean thunder) throws InterruptedException {
        mc.field_1687.raining = rain;
        mc.field_1687.thundering = thunder;
        int sounds = mc.method_1483().played.size();
        mc.method_1574();
        if (mc.method_1483().played.size() == sounds) return null;
        Thread.sleep(100); // the card slides in
        class_332 g = mc.render(1f);
        class_1109 s = (class_1109) mc.method_1483().played.get(sounds);
        assertEquals(class_3417.field_14725.comp_349(), s.sound());
        assertEquals(1.2f, s.pitch());
        return g.allText();
    }

    @Test
    void rainNotifierToastsAndPlaysWhenTheWeatherTurns() throws InterruptedException {
        RainNotifier.INSTANCE.setEnabled(true);
        assertNull(weather(true, false)); // the first tick only takes the baseline
        assertTrue(weather(true, true).contains("Thunderstorm"));
        // The thunderstorm card also draws an item stack, which is checked in the frame just
        // rendered.
        assertTrue(mc.lastFrame.items.stream().anyMatch(i -> i.stack().method_31574(class_1802.field_27051)));
        // Going from thunder back to plain rain plays nothing. Only the turns to thunder, to clear
        // and to rain bring a chime and a card.
        assertNull(weather(true, false));
        assertTrue(weather(false, false).contains("Clear Skies"));
        assertTrue(weather(true, false).contains("Rain started"));
        RainNotifier.INSTANCE.setEnabled(false);
    }

    @Test
    void flyAndSpeedSetTheirValuesAndRestoreThem() {
        Fly.INSTANCE.setEnabled(true);
        // A Fly speed of 30 gives a fly speed of 0.15, and disabling Fly restores 0.05.
        Fly.INSTANCE.speed.set(30);
        Host.run(mc, 1);
        assertTrue(player.method_31549().field_7479);
        assertEquals(0.15f, player.method_31549().method_7252(), 1e-6);
        Fly.INSTANCE.setEnabled(false);
        assertFalse(player.method_31549().field_7479);
        assertEquals(0.05f, player.method_31549().method_7252(), 1e-6);

        class_1324 attr = player.method_5996(class_5134.field_23719);
        Speed.INSTANCE.setEnabled(true);
        Host.run(mc, 1);
        // With its default setting Speed puts the attribute at 0.13. Set to 20 it gives 0.2, 0.01
        // per unit, and disabling it returns the value to 0.1.
        assertEquals(0.13, attr.method_6194(), 1e-9);
        Speed.INSTANCE.speed.set(20);
        Host.run(mc, 1);
        assertEquals(0.2, attr.method_6194(), 1e-9);
        Speed.INSTANCE.setEnabled(false);
        assertEquals(0.1, attr.method_6194(), 1e-9);
    }

    @Test
    void boatFlyDrivesTheBoatAlongTheYawWithoutGravity() {
        class_10255 boat = new class_10255(mc.field_1687);
        mc.field_1687.method_53875(boat);
        // The vehicle is set directly, so the player rides the boat without any mount step.
        player.vehicle = boat;
        player.method_36456(90f); // facing -x
        BoatFly.INSTANCE.setEnabled(true);
        mc.keyPress(87, 0); // W
        Host.run(mc, 3);
        assertEquals(-0.8, boat.x, 1e-9); // 0.4 a tick, from the second tick on
        // The boat takes the player's yaw of 90 and keeps gravity off until the module is
        // disabled.
        assertEquals(90f, boat.method_36454());
        assertTrue(boat.noGravity);
        mc.keyRelease(87);
        BoatFly.INSTANCE.setEnabled(false);
        assertFalse(boat.noGravity);
    }

    @Test
    void spiderClimbsWhileCollidingUnlessSneaking() {
        Spider.INSTANCE.setEnabled(true);
        player.field_5976 = true;
        player.field_6017 = 3;
        Host.run(mc, 3);
        // After three ticks y has climbed to 0.4, and field_6017 has dropped from 3 to 0.
        assertEquals(0.4, player.y, 1e-9);
        assertEquals(0, player.field_6017);
        // Sneaking stops the climb: after one more tick the velocity's field_1351 is 0.
        player.sneaking = true;
        Host.run(mc, 1);
        assertEquals(0, player.method_18798().field_1351);
        Spider.INSTANCE.setEnabled(false);
    }

    @Test
    void tabOutKeepsPauseOnLostFocusOffAndRestoresIt() {
        assertTrue(mc.field_1690.field_1837);
        TabOut.INSTANCE.setEnabled(true);
        // Enabling the module clears the option at once. Setting it back to true by hand is undone
        // on the next tick, and disabling the module restores true.
        assertFalse(mc.field_1690.field_1837);
        mc.field_1690.field_1837 = true;
        Host.run(mc, 1);
        assertFalse(mc.field_1690.field_1837);
        TabOut.INSTANCE.setEnabled(false);
        assertTrue(mc.field_1690.field_1837);
    }
}
