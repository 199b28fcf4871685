package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draletro.Host;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** Each frame's lightmap update takes Fullbright's gamma while it is on, the option's otherwise; only the gamma. */
class FullbrightTest {
    @Test
    void lightmapUsesFullbrightGammaWhileOn() {
        Host.startInWorld();
        class_310 mc = class_310.method_1551();
        Host.run(mc, 1);
        assertEquals(0.5f, mc.lightmap.gamma);

        Fullbright.INSTANCE.setEnabled(true);
        Host.run(mc, 1);
        assertEquals(16f, mc.lightmap.gamma);
        assertEquals(1f, mc.lightmap.darknessScale); // the darkness-effect option is left alone

        Fullbright.INSTANCE.setEnabled(false);
        Host.run(mc, 1);
        assertEquals(0.5f, mc.lightmap.gamma);
    }
}
