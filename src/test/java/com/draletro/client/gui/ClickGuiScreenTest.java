package com.draletro.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.config.Config;
import com.draletro.client.module.modules.AutoTotem;
import com.draletro.client.module.modules.BoatFly;
import com.draletro.client.module.modules.Fullbright;
import com.draletro.client.module.modules.NameProtect;
import com.draletro.client.module.modules.TriggerBot;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Click GUI, its settings and its module toast, driven with the keyboard and mouse in a world. */
class ClickGuiScreenTest {
    private static class_310 mc;

    @BeforeAll
    static void start() {
        mc = Host.start(null);
        mc.joinWorld("localhost:25565", "Player");
    }

    @Test
    void guiOpensScrollsDragsSearchesTogglesExpandsAndClosesKeepingItsState() {
        open("");
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);
        mc.mouseMove(600, 600);
        mc.scroll(-2);
        drag(110, 30, 140, 50); // the header moves the panel; the release saves
        assertEquals("130.0 40.0 48.0", gui("x") + " " + gui("y") + " " + gui("scroll"));

        mc.type("creative"); // in Fly's description only
        assertEquals(List.of("MOVEMENT", "Fly"), listed(frames(1)));
        key(259, 2); // Ctrl+Backspace empties the query
        mc.type("movement");
        assertEquals(List.of("MOVEMENT", "Fly", "Boat Fly", "No Fall", "Speed", "Spider"), listed(frames(3))); // the list grows over frames
        key(259, 2);
        mc.type("boat");
        class_332 g = frames(3);
        click(at(g, "Boat Fly"), 0);
        assertTrue(saved().getAsJsonObject("modules").getAsJsonObject("Boat Fly").get("enabled").getAsBoolean());
        click(at(g, "Boat Fly"), 1);
        assertTrue(frames(10).allText().contains("Speed\n" + BoatFly.INSTANCE.speed.display()));

        close(46);
        assertEquals("\"boat\" [\"Boat Fly\"] 130.0", gui("search") + " " + gui("expanded") + " " + gui("x"));
        BoatFly.INSTANCE.setEnabled(false);
    }

    @Test
    void toggleShowsTheModuleToastAndPlaysTheClick() {
        click(at(open("fullbright"), "Fullbright"), 0);
        List<?> played = mc.method_1483().played;
        assertEquals(new class_1109(class_3417.field_15204.comp_349(), 1.4f, 0.375f), played.get(played.size() - 1));
        close(256);
        assertTrue(frames(3).allText().contains("Fullbright\nEnabled\n"));
        Fullbright.INSTANCE.setEnabled(false);
        assertTrue(frames(1).allText().contains("Fullbright\nDisabled\n"));
        assertEquals(0.9f, ((class_1109) played.get(played.size() - 1)).pitch());
    }

    @Test
    void everySettingRowWorks() {
        class_332 g = open("trigger", "TriggerBot");
        click(at(g, "NONE"), 0);
        assertTrue(frames(1).allText().contains("Press a key..."));
        key(71, 0);
        click(at(g, "Players"), 0);
        float[] delay = at(g, "Delay");
        click(delay[0] + 184, delay[1] + 22, 0); // the track's right end: the nearer knob is the high one
        assertEquals(71, setting("TriggerBot", "Keybind").getAsInt());
        assertFalse(setting("TriggerBot", "Players").getAsBoolean());
        assertEquals("50-200", setting("TriggerBot", "Delay").getAsString());
        close(256);

        g = open("automatically", "Auto Totem");
        click(at(g, "Mode"), 0);
        assertEquals("On Pop", setting("Auto Totem", "Mode").getAsString());
        click(at(g, "Mode"), 1); // either button cycles; the last mode wraps to the first
        assertEquals("Always", AutoTotem.INSTANCE.mode.get());
        float[] slider = at(g, "Delay");
        drag(slider[0], slider[1] + 22, slider[0] + 184 * 0.6f, slider[1] + 22);
        assertEquals(3, setting("Auto Totem", "Delay").getAsInt());
        close(256);

        g = open("hides your name", "Name Protect");
        float[] field = at(g, "Player");
        for (int k : new int[] {257, 256, 258}) { // Enter, Esc and Tab end editing and save
            click(field, 0);
            key(259, 2);
            mc.type(k + "!\u0007");
            key(259, 0);
            key(k, 0);
            assertEquals(String.valueOf(k), setting("Name Protect", "Fake Name").getAsString());
        }
        click(field, 0);
        mc.type("_a_long_name_that_is_cut");
        click(5, 5, 0); // so does a click elsewhere; the value keeps its 16 characters
        assertEquals("258_a_long_name_", setting("Name Protect", "Fake Name").getAsString());
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);
        close(256);

        click(at(open("block esp", "Block ESP"), "0 selected  ›"), 0);
        assertInstanceOf(BlockSelectScreen.class, mc.field_1755);
    }

    @Test
    void keybindCaptureRules() {
        float[] pill = at(open("trigger", "TriggerBot"), "NONE"); // stays inside the pill as its text changes
        click(pill, 0);
        click(pill, 0); // a second click stops listening
        key(71, 0);
        assertEquals(-1, TriggerBot.INSTANCE.getKeybind().getKey());
        click(pill, 0);
        key(72, 0);
        mc.type("h"); // the bound key's character is dropped
        assertEquals(72, TriggerBot.INSTANCE.getKeybind().getKey());
        assertEquals("trigger", Config.get().search);
        click(pill, 0);
        key(256, 0); // Esc keeps the key and leaves the GUI open
        assertEquals(72, TriggerBot.INSTANCE.getKeybind().getKey());
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);
        for (int unbind : new int[] {261, 259}) { // Delete and Backspace unbind
            click(pill, 0);
            key(74, 0);
            click(pill, 0);
            key(unbind, 0);
            assertEquals(-1, TriggerBot.INSTANCE.getKeybind().getKey());
        }
        click(pill, 0);
        key(74, 0);
        click(pill, 1); // so does a right-click, saved
        assertEquals(-1, setting("TriggerBot", "Keybind").getAsInt());
        close(256);
    }

    @Test
    void slidersAndRangesClampAndShowTheirValue() {
        float[] speed = at(open("boat", "Boat Fly"), "Speed");
        drag(speed[0] + 50, speed[1] + 22, speed[0] + 400, speed[1] + 22);
        assertTrue(frames(1).allText().contains("5.0x")); // 50, the maximum, over 10
        drag(speed[0] + 50, speed[1] + 22, speed[0] - 100, speed[1] + 22);
        assertTrue(frames(1).allText().contains("0.1x"));
        close(256);

        float[] d = at(open("trigger", "TriggerBot"), "Delay");
        float x = d[0], y = d[1] + 22, perMs = 184f / 199f;
        drag(x + 49 * perMs, y, x + 300, y); // the low knob stops at the high one (100)
        assertTrue(frames(1).allText().contains("Delay\n100 ms\n"));
        drag(x + 99 * perMs + 3, y, x + 500, y); // equal ends: right of them is the high knob
        drag(x + 99 * perMs - 3, y, x - 500, y);
        assertTrue(frames(1).allText().contains("1 - 200 ms"));
        assertEquals("1-200", setting("TriggerBot", "Delay").getAsString());
        close(256);
    }

    /** Presses "." with the panel at (100, 20), this query and these modules expanded; lets it fade in. */
    private static class_332 open(String search, String... expanded) {
        mc.method_1507(null);
        TriggerBot.INSTANCE.getKeybind().setKey(-1);
        TriggerBot.INSTANCE.delay.load("50-100");
        NameProtect.INSTANCE.fakeName.set("Player");
        Config cfg = Config.get();
        cfg.panelX = 100;
        cfg.panelY = 20;
        cfg.search = search;
        cfg.expanded.clear();
        cfg.expanded.addAll(List.of(expanded));
        key(46, 0);
        mc.method_1574();
        return frames(8);
    }

    /** Closes with this key; ticks until the fade has cleared the screen. */
    private static void close(int key) {
        key(key, 0);
        for (int i = 0; i < 40 && mc.field_1755 != null; i++) {
            frames(1);
            mc.method_1574();
        }
        assertNull(mc.field_1755);
    }

    private static void key(int key, int modifiers) {
        mc.keyPress(key, modifiers);
        mc.keyRelease(key);
    }

    private static class_332 frames(int n) {
        class_332 g = null;
        for (int i = 0; i < n; i++) {
            LockSupport.parkNanos(40_000_000L);
            g = mc.render(1f);
        }
        return g;
    }

    /** Where this text is drawn in the panel (not a toast), in panel units: GUI pixels over the UI scale 1.5. */
    private static float[] at(class_332 g, String text) {
        for (class_332.Text t : g.texts) {
            if (t.text().equals(text) && t.x() / 1.5f < 330) return new float[] {t.x() / 1.5f, t.y() / 1.5f};
        }
        throw new AssertionError(text + " not drawn in " + g.allText());
    }

    private static void click(float[] text, int button) {
        click(text[0] + 1, text[1] + 2, button);
    }

    private static void click(float x, float y, int button) {
        drag(x, y, x, y, button);
    }

    private static void drag(float x0, float y0, float x1, float y1) {
        drag(x0, y0, x1, y1, 0);
    }

    /** Panel units to window pixels: GUI scale 2 times UI scale 1.5. */
    private static void drag(float x0, float y0, float x1, float y1, int button) {
        mc.mouseMove(x0 * 3, y0 * 3);
        mc.mousePress(button);
        mc.mouseMove(x1 * 3, y1 * 3);
        mc.mouseRelease(button);
        frames(1);
    }

    private static List<String> listed(class_332 g) {
        return g.texts.stream().filter(t -> t.x() / 1.5f < 330).map(class_332.Text::text)
                .filter(t -> t.matches("[A-Z]{4,}|Fly|Boat Fly|No Fall|Speed|Spider")).toList();
    }

    private static JsonObject saved() {
        return JsonParser.parseString(Host.savedConfig()).getAsJsonObject();
    }

    private static String gui(String key) {
        return saved().getAsJsonObject("gui").get(key).toString();
    }

    private static JsonElement setting(String module, String name) {
        return saved().getAsJsonObject("modules").getAsJsonObject(module).getAsJsonObject("settings").get(name);
    }
}
