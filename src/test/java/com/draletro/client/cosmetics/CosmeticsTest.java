package com.draletro.client.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.LightAddon;
import com.draletro.client.config.Config;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_563;
import net.minecraft.class_742;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** The config's cape, elytra and wings, on the local player only. */
class CosmeticsTest {
    @Test
    void capeElytraAndWingsOnTheLocalPlayerOnly() {
        class_310 mc = Host.start("{\"gui\": {\"capeOn\": true, \"wingsOn\": true}}");
        class_746 me = mc.joinWorld("localhost:25565", "Player");
        mc.render(1f);
        class_1007<class_742> renderer = mc.playerRenderer();
        assertEquals(1, renderer.features.stream().filter(f -> f instanceof WingsLayer).count());
        class_2960 wings = LightAddon.id("textures/cosmetics/wings.png");
        for (class_2960 t : List.of(Cosmetics.CAPE.texturePath(), Cosmetics.ELYTRA.texturePath(), wings)) {
            assertNotNull(getClass().getResource("/assets/light-addon/" + t.method_12832())); // shipped
        }

        class_10055 mine = renderer.createState(me, 1f);
        assertEquals(Cosmetics.CAPE, mine.field_53520.comp_1627());
        assertEquals(Cosmetics.ELYTRA, mine.field_53520.comp_1628());
        assertTrue(mine.field_53532);
        List<class_11659.Submitted> submitted = renderer.render(mine).submitted;
        assertEquals(1, submitted.size());
        assertInstanceOf(class_563.class, submitted.get(0).model());
        assertEquals(wings, submitted.get(0).texture());

        class_10055 theirs = renderer.createState(new class_742(mc.field_1687, new GameProfile(UUID.randomUUID(), "Steve")), 1f);
        assertNull(theirs.field_53520.comp_1627());
        assertEquals(List.of(), renderer.render(theirs).submitted);

        Config.get().capeOn = false;
        Config.get().wingsOn = false;
        mine = renderer.createState(me, 1f);
        assertNull(mine.field_53520.comp_1627());
        assertEquals(List.of(), renderer.render(mine).submitted);
    }
}
