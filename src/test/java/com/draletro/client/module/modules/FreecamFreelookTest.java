/*
 * Drives Freecam and Freelook through the host's simulated client by pressing keys, moving the
 * mouse, ticking and rendering. It then checks where the camera sits and which way it faces
 * against the player, who must neither move nor turn. Each test starts a fresh world with
 * Host.startInWorld and switches a module on through its shared INSTANCE. Each ends with the
 * module off, either by switching it off or by disconnecting, which the tests show also turns it
 * off.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.*;

import com.draletro.Host;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Freecam and Freelook: the camera leaves or orbits the player, who stays put and keeps facing. */
class FreecamFreelookTest {
    /**
     * Key codes handed to keyPress. CTRL is held in the second test to make the camera fly faster.
     */
    private static final int W = 87, A = 65, CTRL = 341;

    /**
     * Asks the renderer for its camera again on each call rather than keeping a position, so a
     * check made right after a tick or render sees that frame's value.
     */
    private static class_243 cam(class_310 mc) {
        return mc.field_1773.method_19418().method_71156();
    }

    @Test
    void freecamFliesTheCameraWhileThePlayerStaysPut() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_4184 camera = mc.field_1773.method_19418();
        Freecam.INSTANCE.setEnabled(true);
        mc.keyPress(W, 0);
        // Two ticks of held W from the start: the expected point is 2 along z at the player's eye
        // height, while the player's own z must stay 0.
        Host.run(mc, 2);
        assertEquals(new class_243(0, p.method_23320(), 2), cam(mc)); // 1 block a tick at 1x
        assertEquals(0, p.z);
        assertTrue(camera.method_19333());

        mc.mouseMove(mc.field_1729.x + 600, mc.field_1729.y); // 90 degrees
        Host.run(mc, 1);
        // The player's yaw stays 0 and only the camera takes the whole turn.
        assertEquals(0f, p.method_36454());
        assertEquals(90f, camera.method_19330());
        assertEquals(-1, cam(mc).field_1352, 1e-9); // flies the way the camera faces

        // W is released and pressed again after switching off, so the player gets a fresh press.
        Freecam.INSTANCE.setEnabled(false); // the keys are the player's again
        mc.keyRelease(W);
        mc.keyPress(W, 0);
        Host.run(mc, 1);
        mc.keyRelease(W);
        // A single tick of walking from rest moves the player 0.1, against freecam's whole block a
        // tick, and the camera is back on the player's eye point.
        assertEquals(0.1, p.z, 1e-9);
        assertEquals(p.method_33571(), cam(mc));

        // Sneaking is set on the player directly. A tick with Freecam on must report the sneak key
        // held, and switching off must release it.
        p.sneaking = true; // a held sneak stays held while on and is let go after
        Freecam.INSTANCE.setEnabled(true);
        mc.method_1574();
        assertTrue(mc.field_1690.field_1832.method_1434());
        Freecam.INSTANCE.setEnabled(false);
        assertFalse(mc.field_1690.field_1832.method_1434());

        Freecam.INSTANCE.setEnabled(true);
        mc.disconnect(null);
        assertFalse(Freecam.INSTANCE.isEnabled());
    }

    @Test
    void freecamInterpolatesBetweenTicksAndKeepsDiagonalsAndSprintInStep() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        Freecam.INSTANCE.setEnabled(true);
        mc.keyPress(W, 0);
        mc.method_1574();
        // The render argument is the partial tick: one tick of W is drawn 0.5 and then 0.25 of the
        // way along, so the camera is interpolated between tick positions.
        mc.render(0.5f);
        assertEquals(0.5, cam(mc).field_1350, 1e-9);
        mc.render(0.25f);
        assertEquals(0.25, cam(mc).field_1350, 1e-9);
        // 600 units turned 90 degrees, so 100 units give 15. The turn shows at render time without
        // a tick, and the next move turns it back.
        mc.mouseMove(mc.field_1729.x + 100, mc.field_1729.y); // a turn shows at once
        mc.render(0.25f);
        assertEquals(15f, mc.field_1773.method_19418().method_19330(), 1e-4);
        mc.mouseMove(mc.field_1729.x - 100, mc.field_1729.y);

        mc.render(1f);
        class_243 before = cam(mc);
        mc.keyPress(A, 0);
        mc.method_1574();
        mc.render(1f);
        // The diagonal is normalised: W+A moves the camera 1 in a tick, not about 1.41.
        assertEquals(1, cam(mc).method_1020(before).method_1033(), 1e-9); // W+A is not faster

        mc.keyRelease(A);
        // Holding CTRL raises one tick's step along z from 1 to 2.5.
        mc.keyPress(CTRL, 0);
        before = cam(mc);
        mc.method_1574();
        mc.render(1f);
        assertEquals(2.5, cam(mc).field_1350 - before.field_1350, 1e-9);
        mc.keyRelease(CTRL);
        mc.keyRelease(W);
        // Through all this the player's z stays 0, so the keys moved only the camera.
        assertEquals(0, p.z);
        Freecam.INSTANCE.setEnabled(false);
    }

    @Test
    void freelookOrbitsThePlayerWithItsOwnAngles() {
        class_746 p = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        class_4184 camera = mc.field_1773.method_19418();
        // The player stands at 0.5 on x and z, so the expected camera x is 0.5 plus 5.
        p.setPos(0.5, 0, 0.5);
        Freelook.INSTANCE.setEnabled(true);
        // Hand and crosshair frame counts are read before the turn. Freelook must draw neither
        // while on, and each once more after it is off.
        int hands = mc.field_1773.handFrames, crosshairs = mc.field_1705.crosshairFrames;
        mc.mouseMove(mc.field_1729.x + 600, mc.field_1729.y);
        Host.run(mc, 1);
        assertEquals(0f, p.method_36454());
        assertEquals(90f, camera.method_19330());
        class_243 eye = p.method_33571();
        assertEquals(5, cam(mc).field_1352 - eye.field_1352, 1e-9); // behind the view, at the set distance
        // The x offset alone is already 5 and the full distance is also 5, so the camera has no
        // sideways or vertical offset from the eye.
        assertEquals(5, cam(mc).method_1022(eye), 1e-9);
        assertEquals(hands, mc.field_1773.handFrames);
        assertEquals(crosshairs, mc.field_1705.crosshairFrames);

        Freelook.INSTANCE.throughBlocks.set(false); // a wall stops the camera short of it
        // A chunk is loaded and a block set at x 2. The orbit would reach x 5.5, but it ends near
        // 1.8, within 0.06, just short of the block.
        mc.field_1687.loadChunk(new class_2818(mc.field_1687, new class_1923(0, 0)));
        mc.field_1687.method_8501(new class_2338(2, 1, 0), class_2246.field_10340.method_9564());
        mc.render(1f);
        assertEquals(1.8, cam(mc).field_1352, 0.06);

        Freelook.INSTANCE.setEnabled(false);
        mc.render(1f);
        // One render after switching off draws the hand and crosshair once each and puts the
        // camera back on the eye.
        assertEquals(hands + 1, mc.field_1773.handFrames);
        assertEquals(crosshairs + 1, mc.field_1705.crosshairFrames);
        assertEquals(eye, cam(mc));
        Freelook.INSTANCE.setEnabled(true);
        // Disconnecting alone is expected to turn Freelook off.
        mc.disconnect(null);
        assertFalse(Freelook.INSTANCE.isEnabled());
    }
}
