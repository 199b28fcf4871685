package com.draletro.client.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.module.modules.Fly;
import com.draletro.client.module.modules.Fullbright;
import com.draletro.client.module.modules.Speed;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Module keys and panic mode, in a world. Fly is bound to G by the config file. */
class ModuleKeysAndPanicTest {
    private static class_310 mc;

    @BeforeAll
    static void start() {
        Host.start("{\"modules\": {\"Fly\": {\"settings\": {\"Keybind\": 71}},"
                + " \"Fullbright\": {\"enabled\": true}, \"Speed\": {\"enabled\": true}}}");
        mc = class_310.method_1551();
        mc.joinWorld("localhost:25565", "Player");
    }

    @Test
    void boundKeyTogglesItsModuleOncePerPressInGameAndIsSaved() {
        mc.keyPress(71, 0);
        Host.run(mc, 3); // held: one toggle
        assertTrue(Fly.INSTANCE.isEnabled());
        JsonObject fly = saved().getAsJsonObject("modules").getAsJsonObject("Fly");
        assertTrue(fly.get("enabled").getAsBoolean());
        assertEquals(71, fly.getAsJsonObject("settings").get("Keybind").getAsInt());
        mc.keyRelease(71);
        Host.run(mc, 1);

        press(46); // opens the GUI
        press(71); // not while a screen is open
        assertTrue(Fly.INSTANCE.isEnabled());
        mc.method_1507(null);
        press(71);
        assertFalse(Fly.INSTANCE.isEnabled());
        assertFalse(saved().getAsJsonObject("modules").getAsJsonObject("Fly").get("enabled").getAsBoolean());
    }

    @Test
    void panicPillAndKeyTurnEverythingOffSilentlyLockAndRestoreExactlyTheSet() {
        press(46);
        class_332 g = frames(8);
        int sounds = mc.method_1483().played.size();
        click(g, "Panic Mode", 0);
        assertTrue(ModuleManager.isPanic());
        assertTrue(ModuleManager.getModules().stream().noneMatch(Module::isEnabled));
        assertEquals(sounds, mc.method_1483().played.size()); // no module toasts
        JsonObject gui = saved().getAsJsonObject("gui");
        assertTrue(gui.get("panic").getAsBoolean());
        assertEquals("[\"Fullbright\",\"Speed\"]", gui.get("panicRestore").toString());

        click(g, "Panic Mode", 1); // captures the panic key
        assertTrue(frames(1).allText().contains("Press a key..."));
        mc.keyPress(80, 0);
        mc.keyRelease(80);
        assertTrue(frames(1).allText().contains("Panic Mode  [P]"));
        assertEquals(80, saved().getAsJsonObject("gui").get("panicKey").getAsInt());
        mc.method_1507(null);

        press(71); // locked: Fly's key cannot turn it on
        assertFalse(Fly.INSTANCE.isEnabled());
        press(80);
        assertFalse(ModuleManager.isPanic());
        assertEquals(List.of(Fullbright.INSTANCE, Speed.INSTANCE),
                ModuleManager.getModules().stream().filter(Module::isEnabled).toList());
        gui = saved().getAsJsonObject("gui");
        assertFalse(gui.get("panic").getAsBoolean());
        assertEquals("[]", gui.get("panicRestore").toString());
        LockSupport.parkNanos(300_000_000L);
        String toasts = mc.render(1f).allText(); // both panic toasts, on and off
        assertTrue(toasts.contains("All modules") && toasts.contains("2 modules turned"), toasts);
    }

    /** One press and release of a key in game, a tick each. */
    private static void press(int key) {
        mc.keyPress(key, 0);
        Host.run(mc, 1);
        mc.keyRelease(key);
        Host.run(mc, 1);
    }

    private static class_332 frames(int n) {
        class_332 g = null;
        for (int i = 0; i < n; i++) {
            LockSupport.parkNanos(40_000_000L);
            g = mc.render(1f);
        }
        return g;
    }

    /** Clicks on this text, drawn at GUI pixels (GUI scale 2). */
    private static void click(class_332 g, String text, int button) {
        class_332.Text t = g.texts.stream().filter(x -> x.text().equals(text)).findFirst().orElseThrow();
        mc.mouseMove(t.x() * 2 + 3, t.y() * 2 + 3);
        mc.mousePress(button);
        mc.mouseRelease(button);
    }

    private static JsonObject saved() {
        return JsonParser.parseString(Host.savedConfig()).getAsJsonObject();
    }
}
