package com.draletro.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.client.config.Config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_11244;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_4597;
import org.junit.jupiter.api.Test;

/**
 * HUD positions. The drag itself reads the left button with GLFW on the stand-in's null-platform window, which
 * nothing can press, so this covers the placement: saved places read back, clamped onto the screen for
 * drawing while the saved value is kept, and the draggable frame while the chat is open.
 */
class HudPositionsTest {
    @Test
    void savedPlacesAreClampedOnScreenAndTheChatMakesThemDraggable() {
        class_310 mc = Host.start("{\"gui\": {\"huds\": {\"coords\": [5000, 5000], \"armor\": [-50, 100]},"
                + " \"regionX\": 9000, \"regionY\": 9000, \"staffX\": 3, \"staffY\": 200},"
                + " \"modules\": {\"Coords HUD\": {\"enabled\": true}, \"Armor HUD\": {\"enabled\": true},"
                + " \"Region Map\": {\"enabled\": true}, \"Staff List\": {\"enabled\": true}}}");
        mc.joinWorld("localhost", "Player");
        class_332 g = mc.render(1f);
        // 640x360 HUD units, 1.5 GUI pixels each: every panel is pushed back inside the bottom/right edge
        class_332.Text xyz = find(g, "XYZ");
        assertEquals((360 - 26 + 5) * 1.5f, xyz.y(), 0.01f);
        assertTrue(xyz.x() > 640);
        assertEquals((0 + 22) * 1.5f, find(g, "-").x(), 0.01f); // armor, held at the left edge
        class_332.Text region = find(g, "Region Map");
        assertEquals((640 - 102 + 8) * 1.5f, region.x(), 0.01f);
        assertEquals((360 - 200 + 5) * 1.5f, region.y(), 0.01f);
        class_332.Text staff = find(g, "Staff");
        assertEquals(11 * 1.5f, staff.x(), 0.01f);
        assertEquals(204 * 1.5f, staff.y(), 0.01f);
        // the saved places are kept for a bigger window
        assertArrayEquals(new float[]{5000, 5000}, Config.get().huds.get("coords"));
        assertEquals(9000, Config.get().regionX);

        assertFalse(colours(g).contains(Colors.accent(0x66)) || colours(g).contains(Colors.accent(0x55)));
        mc.method_1507(new class_408(""));
        Set<Integer> open = colours(mc.render(1f));
        assertTrue(open.contains(Colors.accent(0x66))); // HudWindow widgets
        assertTrue(open.contains(Colors.accent(0x55))); // Region Map, Staff List
    }

    static class_332.Text find(class_332 g, String s) {
        return g.texts.stream().filter(t -> t.text().equals(s)).findFirst().orElseThrow();
    }

    static Set<Integer> colours(class_332 g) {
        Set<Integer> out = new HashSet<>();
        for (class_11244 e : g.field_59826.elements) {
            class_4597.Recorder r = new class_4597.Recorder();
            e.method_70917(r);
            for (int i = 0; i < r.vertices.size(); i++) out.add(r.color(i));
        }
        return out;
    }
}
