package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_419;
import net.minecraft.class_639;
import org.junit.jupiter.api.Test;

/** Auto Reconnect: the countdown on the disconnect screen, then the rejoin of the last server. */
class AutoReconnectTest {
    private final class_310 mc = class_310.method_1551();

    /** Joins the given server, is kicked from it and waits on the disconnect screen for a tick and a frame. */
    private String kicked(String address) {
        Host.start(null).joinWorld(address, "Player");
        Host.run(mc, 1);
        mc.method_1562().method_48296().method_10747(class_2561.method_43470("Server closed"));
        assertInstanceOf(class_419.class, mc.field_1755);
        Host.run(mc, 1);
        return mc.lastFrame.allText();
    }

    @Test
    void countsDownOnTheDisconnectScreenThenRejoins() throws InterruptedException {
        class_412.lastAddress = null;
        AutoReconnect.INSTANCE.setEnabled(true);
        AutoReconnect.INSTANCE.delay.set(1);
        assertTrue(kicked("play.example.net:25566").contains("Reconnecting in "));
        Thread.sleep(600);
        assertTrue(mc.render(1f).allText().contains("Reconnecting in 0."));
        assertNull(class_412.lastAddress);
        Thread.sleep(450);
        mc.method_1574();
        assertEquals(new class_639("play.example.net", 25566), class_412.lastAddress);
        assertNotNull(mc.field_1724);
        assertNull(mc.field_1755);
        AutoReconnect.INSTANCE.setEnabled(false);
    }

    @Test
    void noCountdownWhenSkippedOrOff() throws InterruptedException {
        class_412.lastAddress = null;
        AutoReconnect.INSTANCE.delay.set(1);
        AutoReconnect.INSTANCE.setEnabled(false);
        assertFalse(kicked("a.example.net").contains("Reconnecting"));
        AutoReconnect.INSTANCE.setEnabled(true);
        Host.start(null).joinWorld("b.example.net", "Player");
        Host.run(mc, 1);
        AutoReconnect.INSTANCE.skipNext(); // as Spawner Protect does before it leaves
        mc.method_1562().method_48296().method_10747(class_2561.method_43470("Spawner Protect"));
        Thread.sleep(1100);
        Host.run(mc, 2);
        assertFalse(mc.lastFrame.allText().contains("Reconnecting"));
        assertInstanceOf(class_419.class, mc.field_1755);
        assertNull(class_412.lastAddress);
        AutoReconnect.INSTANCE.setEnabled(false);
    }
}
