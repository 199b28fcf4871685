/*
 * Checks two modules in a world started by the test host. Time Changer overrides the client's time
 * of day while it is on and restores the world's own value when it is off. Fast Place zeroes the
 * use delay only while the held item is a block.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draletro.Host;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Time Changer and Fast Place, through the launcher, the mixins and the game loop. */
class TimeChangerFastPlaceTest {
    @Test
    void timeChangerSetsTheClientsTimeOfDay() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        mc.field_1687.properties.timeOfDay = 1234;
        assertEquals(1234, mc.field_1687.method_28104().method_217());

        TimeChanger.INSTANCE.setEnabled(true);
        TimeChanger.INSTANCE.time.set(18);
        Host.run(mc, 1);
        // A time setting of 18 gives 18000 after one tick, 1000 per unit.
        assertEquals(18000, mc.field_1687.method_28104().method_217());

        TimeChanger.INSTANCE.setEnabled(false);
        // Disabling brings back the world's own 1234 without another tick.
        assertEquals(1234, mc.field_1687.method_28104().method_217());
    }

    @Test
    void fastPlaceClearsTheRightClickDelayWhileABlockIsHeld() {
        class_746 player = Host.startInWorld();
        class_310 mc = class_310.method_1551();
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8281));
        mc.mousePress(1); // hold use: the tick uses the block and starts the 4-tick delay
        mc.method_1574();
        assertEquals(4, mc.itemUseCooldown());
        mc.render(1f);
        assertEquals(4, mc.itemUseCooldown()); // off: the delay stays

        FastPlace.INSTANCE.setEnabled(true);
        mc.method_1574();
        mc.render(1f);
        // Once the module is enabled, a tick and a frame leave the delay at 0.
        assertEquals(0, mc.itemUseCooldown());
        // With the delay cleared, the next tick with use held adds exactly one useBlock or useItem
        // action.
        long uses = mc.field_1761.count("useBlock") + mc.field_1761.count("useItem");
        mc.method_1574();
        assertEquals(uses + 1, mc.field_1761.count("useBlock") + mc.field_1761.count("useItem"));
        mc.render(1f);

        player.method_31548().method_5447(0, new class_1799(class_1802.field_8407)); // paper is no block
        mc.method_1574();
        mc.render(1f);
        // With paper in hand, the module leaves the 4-tick delay that the tick set.
        assertEquals(4, mc.itemUseCooldown());
    }
}
