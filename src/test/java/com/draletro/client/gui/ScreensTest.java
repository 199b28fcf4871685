package com.draletro.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.config.Config;
import com.draletro.client.config.Profiles;
import com.draletro.client.esp.BlockEspTracker;
import com.draletro.client.friends.Friends;
import com.draletro.client.module.modules.BlockEsp;
import com.draletro.client.module.modules.Fly;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_7923;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The friends, config profiles, theme and block select screens, used as a player does; custom toasts. */
class ScreensTest {
    private static class_310 mc;

    @BeforeAll
    static void start() {
        // The panel placed near the top, so the buttons under it are on a 1920x1080 window.
        mc = Host.start("{\"gui\": {\"x\": 208, \"y\": 6}}");
        mc.joinWorld("localhost:25565", "Player");
    }

    /** Frames over 0.4 s, so the open animations finish; returns the last. */
    private static class_332 settle() {
        class_332 g = null;
        for (int i = 0; i < 8; i++) {
            g = mc.render(1f);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return g;
    }

    private static class_332.Text text(class_332 g, String s) {
        // The last one: the screen draws over the HUD and its toasts.
        return g.texts.stream().filter(t -> t.text().equals(s)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("\"" + s + "\" not drawn:\n" + g.allText()));
    }

    /** A click at GUI pixels (window pixels are twice these). */
    private static void clickAt(double x, double y, int button) {
        mc.mouseMove(x * 2, y * 2);
        mc.mousePress(button);
        mc.mouseRelease(button);
    }

    private static void click(class_332 g, String s) {
        class_332.Text t = text(g, s);
        clickAt(t.x() + 3, t.y() + 3, 0);
    }

    /** "." in game opens the Click GUI; then the button under its panel. */
    private static class_332 openFromClickGui(String button) {
        mc.method_1507(null);
        mc.keyPress(46, 0);
        mc.keyRelease(46);
        Host.run(mc, 1);
        click(settle(), button);
        return settle();
    }

    private static void key(int key, int mods) {
        mc.keyPress(key, mods);
        mc.keyRelease(key);
    }

    @Test
    void friendsScreenAddsRenamesAndRemoves() {
        class_332 g = openFromClickGui("Friends");
        assertInstanceOf(FriendsScreen.class, mc.field_1755);
        text(g, "No friends yet");

        click(g, "Add Friend");
        mc.type("Steve_1! x"); // '!' and ' ' are refused
        key(257, 0);
        click(settle(), "Add Friend");
        mc.type("STEVE_1X");   // a duplicate, ignoring case
        key(257, 0);
        click(settle(), "Add Friend");
        mc.type("Abcdefghij_1234567890");
        key(257, 0);
        click(settle(), "Add Friend");
        key(257, 0);           // empty
        assertEquals(List.of("Steve_1x", "Abcdefghij_12345"), Friends.list());

        // Pencil of the first row (the panel is 240 wide, centred on 640 scaled units): rename.
        g = settle();
        double rowY = text(g, "Steve_1x").y() + 3;
        clickAt(403 * 1.5, rowY, 0);
        key(259, 0);
        mc.type("X");
        key(257, 0);
        assertEquals(List.of("Steve_1X", "Abcdefghij_12345"), Friends.list());

        // Trash of the second row, then back.
        g = settle();
        clickAt(422 * 1.5, text(g, "Abcdefghij_12345").y() + 3, 0);
        assertEquals(List.of("Steve_1X"), Friends.list());
        click(settle(), "\u2039");
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);

        // Saved, and read back.
        assertTrue(Host.savedConfig().contains("\"friends\": [\n    \"Steve_1X\"\n  ]"), Host.savedConfig());
        Friends.list().clear();
        Config.get().load();
        assertEquals(List.of("Steve_1X"), Friends.list());
    }

    @Test
    void friendNameRules() {
        Friends.list().clear();
        assertTrue(Friends.add(" Notch "));
        assertFalse(Friends.add("notch"));
        assertFalse(Friends.add("   "));
        assertEquals(List.of("Notch"), Friends.list());
        assertTrue(Friends.isFriend("NOTCH"));
        assertFalse(Friends.isFriend(null));
        Friends.list().clear();
    }

    /** Clicks a Configs row at scaled x (the panel is 250 wide: copy 389, rename 408, delete 427). */
    private static void row(String name, double x) {
        class_332.Text t = text(settle(), name);
        clickAt(x < 0 ? t.x() + 3 : x * 1.5, t.y() + 3, 0);
    }

    /** Block ESP tracks {@code yes} and not {@code no}. */
    private static void tracks(long yes, long no) {
        assertTrue(BlockEspTracker.tracked().containsKey(yes) && !BlockEspTracker.tracked().containsKey(no));
    }

    @Test
    void configsScreenCreatesLoadsRenamesSharesImportsAndDeletes() {
        class_2818 c = new class_2818(mc.field_1687, new class_1923(0, 0));
        c.method_12010(new class_2338(1, 60, 1), class_2246.field_10340.method_9564());
        c.method_12010(new class_2338(2, 60, 2), class_2246.field_10442.method_9564());
        mc.field_1687.loadChunk(c);
        long stone = class_2338.method_10064(1, 60, 1), ore = class_2338.method_10064(2, 60, 2);
        BlockEsp.INSTANCE.blocks.add("minecraft:stone");
        BlockEsp.INSTANCE.setEnabled(true);
        tracks(stone, ore);

        class_332 g = openFromClickGui("Configs");
        assertInstanceOf(ConfigsScreen.class, mc.field_1755);
        click(g, "New");
        mc.type("PvP");
        key(257, 0);
        assertTrue(settle().allText().contains("Created \"PvP\""));
        assertEquals(List.of("Default", "PvP"), Profiles.names());
        assertEquals("Default", Profiles.active());

        row("PvP", -1); // load
        assertEquals("PvP", Profiles.active());
        Fly.INSTANCE.setEnabled(true);
        BlockEsp.INSTANCE.blocks.remove("minecraft:stone");
        BlockEsp.INSTANCE.blocks.add("minecraft:diamond_ore");
        tracks(ore, stone);
        row("Default", -1); // Block ESP stays on: it tracks Default's blocks again
        assertFalse(Fly.INSTANCE.isEnabled());
        tracks(stone, ore);

        row("Default", 408); // rename the active one; then a taken name is refused
        key(259, 2);
        mc.type("Main");
        key(257, 0);
        assertEquals(List.of("Main", "PvP"), Profiles.names());
        assertEquals("Main", Profiles.active());
        row("PvP", 408);
        key(259, 2);
        mc.type("MAIN");
        key(257, 0);
        assertTrue(settle().allText().contains("\"MAIN\" already exists"));
        key(256, 0);

        row("PvP", 389); // copy its code
        String code = mc.field_1774.method_1460();
        assertTrue(code.matches("[!-~]+"), code);
        click(settle(), "Import");
        key(86, 2); // Ctrl+V
        key(257, 0);
        assertEquals(List.of("Main", "PvP", "PvP 2"), Profiles.names());
        assertEquals("PvP 2", Profiles.active());
        assertTrue(Fly.INSTANCE.isEnabled());
        tracks(ore, stone);

        click(settle(), "Import");
        mc.type("hello");
        key(257, 0);
        assertTrue(settle().allText().contains("That is not a"));
        key(256, 0);

        row("PvP 2", 427); // delete the active one: another is loaded
        assertEquals(List.of("Main", "PvP"), Profiles.names());
        assertEquals("Main", Profiles.active());
        assertFalse(Fly.INSTANCE.isEnabled());
        assertTrue(Host.savedConfig().contains("\"activeProfile\": \"Main\""));
        key(256, 0);
        BlockEsp.INSTANCE.setEnabled(false);
    }

    private static String b64(String json) {
        return "LA1:" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void profileRules() {
        Fly.INSTANCE.setEnabled(true);
        Profiles.create(Profiles.freeName("Rules"));
        Fly.INSTANCE.setEnabled(false);
        assertTrue(Profiles.exists("rULES"));
        assertEquals("rules 2", Profiles.freeName("rules"));
        Profiles.create("Rules 2");
        assertEquals("Rules 3", Profiles.freeName("Rules"));

        // A code carries the name and the modules; importing adds it under a free name and loads it.
        String code = Profiles.code("Rules");
        assertTrue(code.matches("[!-~]+"));
        assertEquals("Rules 3", Profiles.importCode(code));
        assertEquals("Rules 3", Profiles.active());
        assertTrue(Fly.INSTANCE.isEnabled());

        List<String> names = Profiles.names();
        for (String bad : new String[]{null, "", "hello", "LA1:", "LA1:%%%", code.substring(0, 30) + " " + code.substring(30),
                b64("[1]"), b64("{\"name\": \"x\"}"), b64("{\"name\": \"#!\", \"modules\": {}}"),
                b64("{\"name\": \"Bad\", \"modules\": {\"Fly\": {\"enabled\": false, \"settings\": {\"Speed\": {}}}}}")}) {
            assertNull(Profiles.importCode(bad), bad);
        }
        assertEquals(names, Profiles.names()); // the last one was rolled back
        assertEquals("Rules 3", Profiles.active());
        assertTrue(Fly.INSTANCE.isEnabled());

        // Deleting: never an unknown name or the last profile.
        assertFalse(Profiles.delete("nope"));
        while (Profiles.names().size() > 1) assertTrue(Profiles.delete(Profiles.names().get(1)));
        assertFalse(Profiles.delete(Profiles.names().get(0)));
        assertEquals(Profiles.names().get(0), Profiles.active());
        Profiles.rename(Profiles.active(), "Default");
        Fly.INSTANCE.setEnabled(false);
    }

    /** A press at scaled units (window pixels are three times these), dragged to x2/y2, released. */
    private static void drag(double x, double y, double x2, double y2) {
        mc.mouseMove(x * 3, y * 3);
        mc.mousePress(0);
        mc.mouseMove(x2 * 3, y2 * 3);
        mc.mouseRelease(0);
    }

    @Test
    void themeScreenChangesFontAccentsBackgroundOpacityAndResets() {
        // The 300x296 panel sits at (170, 32) scaled: the colour field at (182, 156) 256x62, the hue
        // strip at x 446, swatches at y 224, opacity at y 282.
        class_332 g = openFromClickGui("Theme");
        assertInstanceOf(ThemeScreen.class, mc.field_1755);
        Config cfg = Config.get();

        click(g, "Poppins");
        assertFalse(Theme.minecraftFont());
        click(g, "Accent 2");
        settle();
        drag(182 + 2 * (13 + 172f / 7) + 6, 230, 182 + 2 * (13 + 172f / 7) + 6, 230); // third swatch
        assertEquals(Theme.SWATCHES[2], cfg.themeAccent2);
        assertEquals(0xFF000000 | Theme.SWATCHES[2], Colors.ACCENT_2);

        click(settle(), "Accent");
        drag(440, 154, 440, 154);              // the field's top right: full saturation and value
        drag(452, 156, 452, 156 + 62 / 3f);     // the hue strip, dragged a third down: green
        assertEquals(0x00FF00, cfg.themeAccent);
        assertEquals(0xFF00FF00, Colors.ACCENT);

        click(settle(), "Navy");
        assertEquals(0xFF141B2E, Colors.SURFACE);
        drag(182, 284, 182 + 138, 284);         // opacity from 40 to the middle: 70
        assertEquals(70, cfg.themeOpacity);
        assertEquals(0xB3, Colors.PANEL >>> 24);
        String saved = Host.savedConfig();
        assertTrue(saved.contains("\"font\": \"Poppins\"") && saved.contains("\"accent\": 65280")
                && saved.contains("\"background\": \"Navy\"") && saved.contains("\"opacity\": 70"), saved);

        click(settle(), "Reset to default");
        assertTrue(Theme.minecraftFont());
        assertEquals(0xFF8B6CFF, Colors.ACCENT);
        assertEquals(0xF20D0F15, Colors.PANEL);
        assertTrue(Host.savedConfig().contains("\"opacity\": 95"));
        key(256, 0);
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);
    }

    @Test
    void colorAndAnimRules() {
        for (int rgb : new int[]{0x8B6CFF, 0x4ADE80, 0x123456, 0xFFFFFF, 0x000000, 0xFF0000, 0x00FFFF}) {
            float[] hsv = Colors.rgbToHsv(0xFF000000 | rgb);
            assertEquals(rgb, Colors.hsvToRgb(hsv[0], hsv[1], hsv[2]));
        }
        assertEquals(0xFF0000, Colors.hsvToRgb(1f, 1f, 1f));
        assertEquals(0x30FFFFFF, Colors.withAlpha(0x30FFFFFF, 1f));
        assertEquals(0x18FFFFFF, Colors.withAlpha(0x30FFFFFF, 0.5f));
        assertEquals(0x00123456, Colors.withAlpha(0xFF123456, 0f));

        assertEquals(5f, Anim.approach(5f, 10f, 0f, 14f));
        assertEquals(100f, Anim.approach(0f, 100f, 10f, 100f));
        float up = 0f, down = 300f;
        for (int i = 0; i < 200; i++) {
            up = Anim.approach(up, 1f, 0.016f, 14f);
            down = Anim.approach(down, 20f, 0.1f, 18f);
            assertTrue(up <= 1f && down >= 20f);
        }
        assertEquals(1f, up);
        assertEquals(20f, down);
    }

    @Test
    void blockSelectScreenSearchesSelectsColoursAndRemoves() {
        class_2818 c = new class_2818(mc.field_1687, new class_1923(1, 0));
        c.method_12010(new class_2338(17, 61, 1), class_2246.field_10442.method_9564());
        mc.field_1687.loadChunk(c);
        long ore = class_2338.method_10064(17, 61, 1);
        BlockEsp.INSTANCE.setEnabled(true);

        // Block ESP's block-list row, in the Click GUI searched for it and expanded.
        mc.method_1507(null);
        mc.keyPress(46, 0);
        mc.keyRelease(46);
        Host.run(mc, 1);
        mc.type("block esp");
        class_332.Text row = text(settle(), "Block ESP");
        clickAt(row.x() + 3, row.y() + 3, 1);
        click(settle(), "Blocks");
        class_332 g = settle();
        assertInstanceOf(BlockSelectScreen.class, mc.field_1755);

        int blocks = 0;
        for (Object b : class_7923.field_41175) blocks++;
        text(g, String.valueOf(blocks - 3)); // all but air, cave air and void air
        List<String> shown = g.texts.stream().filter(t -> t.x() < 400 && t.y() > 180 && t.y() < 440).map(class_332.Text::text).toList();
        assertTrue(shown.size() > 5, shown::toString);
        assertEquals(shown.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), shown);
        assertFalse(shown.contains("Air"));

        mc.type("ore"); // typing searches
        g = settle();
        assertFalse(g.allText().contains("Stone"));
        click(g, "Diamond Ore");
        assertTrue(BlockEsp.INSTANCE.blocks.contains("minecraft:diamond_ore"));
        assertTrue(BlockEspTracker.tracked().containsKey(ore)); // rescanned

        // Right-click: the colour picker; its hue strip's top at full saturation and value is red.
        row = text(settle(), "Diamond Ore");
        clickAt(row.x() + 3, row.y() + 3, 1);
        settle();
        drag(376, 131, 376, 131);
        drag(389, 131, 389, 131);
        click(settle(), "Done");
        assertEquals(0xFF0000, BlockEsp.INSTANCE.blocks.getColor("minecraft:diamond_ore"));
        assertTrue(Host.savedConfig().contains("\"minecraft:diamond_ore\": \"#FF0000\""));

        // Left-click in the selected column removes it.
        g = settle();
        row = g.texts.stream().filter(t -> t.text().equals("Diamond Ore")).reduce((a, b) -> b.x() > a.x() ? b : a).get();
        clickAt(row.x() + 3, row.y() + 3, 0);
        assertFalse(BlockEsp.INSTANCE.blocks.contains("minecraft:diamond_ore"));
        assertFalse(BlockEspTracker.tracked().containsKey(ore));
        key(256, 0);
        assertInstanceOf(ClickGuiScreen.class, mc.field_1755);
        BlockEsp.INSTANCE.setEnabled(false);
    }

    @Test
    void customToastsStackSilentlyFromTheTopCentreAndExpire() throws InterruptedException {
        mc.method_1507(null);
        int sounds = mc.method_1483().played.size();
        SpawnerToasts.addCustom(new class_1799(class_1802.field_8849), "Spawner found", "At 1 2 3", 0xFF4ADE80);
        SpawnerToasts.addCustom(new class_1799(class_1802.field_8849), "Second card", "below", 0xFFF87171);
        class_332 g = settle();
        class_332.Text a = text(g, "Spawner found"), b = text(g, "Second card");
        assertEquals(sounds, mc.method_1483().played.size());
        // 180 wide, centred on 640 scaled units; the title 33 in: (230 + 33) * 1.5 GUI pixels.
        assertEquals(394.5f, a.x(), 0.5f);
        assertTrue(a.y() < 270 && Math.abs(b.y() - a.y() - 52.5f) < 1, a + " " + b); // the next one 35 lower
        Thread.sleep(3500);
        g = settle();
        assertFalse(g.allText().contains("Spawner found"));
    }
}
