package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11244;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** The region grid HUD, and the grid rules it rests on. */
class RegionMapTest {
    @Test
    void mapShowsTheGridThePlayersArrowTheRegionAndTheLegend() {
        class_746 player = Host.start("{\"modules\": {\"Region Map\": {\"enabled\": true}}}").joinWorld("localhost", "Player");
        class_310 mc = class_310.method_1551();
        player.setPos(-4000, 64, -3000); // the middle of column 0, row 1: region 10
        class_332 g = mc.render(1f);
        String text = g.allText();
        assertTrue(text.contains("-4000\nZ\n-3000\nRegion 10  (North America)\n"), text);
        assertTrue(text.endsWith("North America\nSouth America\nAfrica\nAsia\nOceania\nEurope\n"), text);
        for (int n = 1; n <= 81; n++) assertTrue(text.contains("\n" + n + "\n"), "cell " + n);

        // the arrow's white centre dot sits on the middle of cell 10 (its number is centred there)
        class_332.Text ten = g.texts.stream().filter(t -> t.text().equals("10")).findFirst().orElseThrow();
        float[] dot = whiteDot(g);
        float k = 1.5f; // HUD units to GUI pixels at GUI scale 2
        assertEquals(ten.x() + 6 * k, dot[0], 1f);
        assertEquals(ten.y() + 4.3f * k, dot[1], 1f);
        player.setPos(-3000, 64, -3000); // one cell east: region 11, one cell width (10 units) right
        assertEquals(dot[0] + 10 * k, whiteDot(mc.render(1f))[0], 1f);

        player.setPos(6000, 64, 0);
        g = mc.render(1f);
        assertTrue(g.allText().contains("Outside the map"));
        assertEquals(null, whiteDot(g)); // no arrow outside the grid
    }

    /** The centre of the 0xFFFFFFFF vertices drawn this frame (the arrow's dot), or null. */
    static float[] whiteDot(class_332 g) {
        List<float[]> white = new ArrayList<>();
        for (class_11244 e : g.field_59826.elements) {
            class_4597.Recorder r = new class_4597.Recorder();
            e.method_70917(r);
            for (int i = 0; i < r.vertices.size(); i++) if (r.color(i) == 0xFFFFFFFF) white.add(r.vertices.get(i));
        }
        if (white.isEmpty()) return null;
        float x = 0, y = 0;
        for (float[] v : white) { x += v[0]; y += v[1]; }
        return new float[]{x / white.size(), y / white.size()};
    }

    @Test
    void gridRulesAtTheEdgesAndOutside() {
        // the grid spans -4500 (inclusive) to 4500 (exclusive) on both axes, 1000 blocks a cell
        assertEquals(0, RegionMap.cellAt(-4500, -4500));
        assertEquals(80, RegionMap.cellAt(4499.9, 4499.9));
        assertEquals(9 * 4 + 5, RegionMap.cellAt(500, 0)); // row = Z, column = X
        assertEquals(-1, RegionMap.cellAt(4500, 0));
        assertEquals(-1, RegionMap.cellAt(0, -4500.1));

        assertEquals(0, RegionMap.grid(-3500.1));
        assertEquals(1, RegionMap.grid(-3500));
        assertEquals(0, RegionMap.grid(-1e6));
        assertEquals(8, RegionMap.grid(1e6));

        assertEquals(0.5, RegionMap.cellFraction(-4000), 1e-9);
        assertEquals(0.0, RegionMap.cellFraction(-3500), 1e-9);
        assertEquals(0.75, RegionMap.cellFraction(4250), 1e-9);
        assertEquals(0.0, RegionMap.cellFraction(-1e6), 1e-9); // held at the near edge outside
        assertEquals(1.0, RegionMap.cellFraction(1e6), 1e-9);

        // sea is untinted; Europe is red like its legend swatch; the rest take their continent's colour
        assertEquals("Ocean", RegionMap.continentOf(0));
        assertEquals(0, RegionMap.INSTANCE.cellColor(0));
        assertEquals("Europe", RegionMap.continentOf(13));
        assertEquals(0xFFFF3030, RegionMap.INSTANCE.cellColor(13));
        assertEquals("Africa", RegionMap.continentOf(40));
        assertEquals(RegionMap.CONTINENT_COLORS[2], RegionMap.INSTANCE.cellColor(40));
        assertFalse(List.of(RegionMap.CONTINENTS).contains("Europe"));
        assertEquals(RegionMap.CONTINENTS.length, RegionMap.CONTINENT_COLORS.length);
    }
}
