package com.draletro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.draletro.Host;
import com.draletro.client.gui.Colors;
import com.draletro.client.module.modules.BlockEsp;

import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** config/light-addon.json is read at start and written back the same. */
class ConfigFileTest {
    private static final String GUI = "{\"x\": 50.0, \"y\": 30.0, \"search\": \"\", \"searchFocused\": false, \"scroll\": 12.0,"
            + " \"blockSearch\": \"ore\", \"staffX\": 5.0, \"staffY\": 6.0, \"regionX\": 7.0, \"regionY\": 8.0,"
            + " \"musicX\": 9.0, \"musicY\": 10.0, \"panic\": false, \"capeOn\": true, \"wingsOn\": true,"
            + " \"theme\": {\"font\": \"Poppins\", \"accent\": 16711680, \"accent2\": 65280, \"background\": \"Navy\", \"opacity\": 60},"
            + " \"panicKey\": 80, \"activeProfile\": \"Default\", \"panicRestore\": [], \"huds\": {\"armor\": [11.0, 12.0]},"
            + " \"expanded\": [\"Block ESP\"]}";
    private static final String BLOCK_ESP = "{\"enabled\": true, \"settings\": {\"Keybind\": 66, \"Alpha\": 120,"
            + " \"Tracers\": true, \"Blocks\": {\"minecraft:diamond_ore\": \"#00FFFF\"}}}";
    private static final String PVP = "{\"TriggerBot\": {\"enabled\": true}}";
    private static JsonObject saved;

    @BeforeAll
    static void startAndSave() {
        class_310 mc = Host.start("{\"gui\": " + GUI + ", \"profiles\": {\"Default\": {}, \"PvP\": " + PVP + "},"
                + " \"modules\": {\"No Such Module\": {\"enabled\": true, \"settings\": {\"Speed\": 99}},"
                + " \"Block ESP\": " + BLOCK_ESP + ", \"TriggerBot\": {\"settings\": {\"Delay\": \"150-20\"}},"
                + " \"Auto Totem\": {\"settings\": {\"Mode\": \"On Pop\"}}, \"Armor HUD\": {\"settings\": {\"Layout\": \"Diagonal\"}},"
                + " \"Name Protect\": {\"settings\": {\"Fake Name\": \"Hidden\"}}},"
                + " \"friends\": [\"Alex\", \"Steve\"]}");
        // The player opens the Click GUI; leaving it saves.
        mc.keyPress(46, 0);
        Host.run(mc, 1);
        mc.method_1507(null);
        saved = JsonParser.parseString(Host.savedConfig()).getAsJsonObject();
    }

    @Test
    void guiStateThemeHudsFriendsAndProfilesAreReadAndWrittenBack() {
        // What is saved comes from the live state (Config fields, Friends, the modules).
        assertEquals(0xFFFF0000, Colors.ACCENT); // the theme is applied
        assertEquals(0x99000000, Colors.PANEL & 0xFF000000);
        assertEquals(JsonParser.parseString(GUI), saved.getAsJsonObject("gui"));
        assertEquals(JsonParser.parseString("[\"Alex\", \"Steve\"]"), saved.get("friends"));
        assertEquals(JsonParser.parseString(PVP), saved.getAsJsonObject("profiles").get("PvP"));
        assertEquals(saved.get("modules"), saved.getAsJsonObject("profiles").get("Default"));
    }

    @Test
    void everySettingKindRoundTripsAndUnknownNamesAreIgnored() {
        assertEquals(Map.of("minecraft:diamond_ore", 0x00FFFF), BlockEsp.INSTANCE.blocks.getBlocks());
        JsonObject modules = saved.getAsJsonObject("modules");
        assertFalse(modules.has("No Such Module"));
        assertEquals(JsonParser.parseString(BLOCK_ESP), modules.get("Block ESP"));
        assertEquals("20-150", setting(modules, "TriggerBot", "Delay")); // reversed ends are put in order
        assertEquals("On Pop", setting(modules, "Auto Totem", "Mode"));
        assertEquals("Vertical", setting(modules, "Armor HUD", "Layout")); // an unknown mode is ignored
        assertEquals("Hidden", setting(modules, "Name Protect", "Fake Name"));
    }

    private static String setting(JsonObject modules, String module, String name) {
        return modules.getAsJsonObject(module).getAsJsonObject("settings").get(name).getAsString();
    }
}
