package com.draletro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.module.modules.TimeChanger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;

/** The entrypoint registers its key, listeners and HUD, loads the config and says so. */
class LightAddonClientTest {
    @Test
    void loadRegistersEverythingAndReadsTheConfig() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Host.start("{\"modules\": {\"Time Changer\": {\"enabled\": true, \"settings\": {\"Time\": 18}}}}");
        } finally {
            System.setErr(err);
        }

        assertTrue(log.toString().contains("[Light Addon] Client loaded"));
        class_304 open = KeyBindingHelper.REGISTERED.stream()
                .filter(k -> k.translationKey.equals("key.light-addon.open_gui")).findFirst().orElse(null);
        assertNotNull(open);
        assertEquals(46, open.boundKey.method_1444()); // GLFW_KEY_PERIOD
        assertEquals(class_2960.method_60655("light-addon", "main"), open.category.id());
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(class_2960.method_60655("light-addon", "module_toasts")));
        assertEquals(11, HudElementRegistry.ELEMENTS.size());
        assertTrue(TimeChanger.INSTANCE.isEnabled());
        assertEquals(18, TimeChanger.INSTANCE.time.get());
    }
}
