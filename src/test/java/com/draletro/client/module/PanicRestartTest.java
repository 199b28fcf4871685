package com.draletro.client.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.module.modules.Fly;
import com.draletro.client.module.modules.Fullbright;

import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** A config saved in panic mode starts in panic mode with the same set to restore. */
class PanicRestartTest {
    @Test
    void panicSurvivesARestartAndRestoresTheSavedSet() {
        class_310 mc = Host.start("{\"gui\": {\"panic\": true, \"panicRestore\": [\"Fullbright\", \"Fly\"], \"panicKey\": 80},"
                + " \"modules\": {\"Fly\": {\"enabled\": false, \"settings\": {\"Keybind\": 71}}}}");
        mc.joinWorld("localhost:25565", "Player");
        assertTrue(ModuleManager.isPanic());
        press(mc, 71); // still locked
        assertFalse(Fly.INSTANCE.isEnabled());
        press(mc, 80);
        assertFalse(ModuleManager.isPanic());
        assertEquals(List.of(Fullbright.INSTANCE, Fly.INSTANCE),
                ModuleManager.getModules().stream().filter(Module::isEnabled).toList());
    }

    private static void press(class_310 mc, int key) {
        mc.keyPress(key, 0);
        Host.run(mc, 1);
        mc.keyRelease(key);
        Host.run(mc, 1);
    }
}
