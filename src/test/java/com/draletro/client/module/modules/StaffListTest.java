package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import org.junit.jupiter.api.Test;

/** Staff List: staff (★ in the tab list) are listed on the HUD, and their joins and leaves are toasted. */
class StaffListTest {
    @Test
    void staffHudListsTheStarredAndToastsJoinsAndLeaves() throws InterruptedException {
        class_310 mc = Host.start("{\"modules\": {\"Staff List\": {\"enabled\": true}}}");
        mc.joinWorld("localhost", "Player");
        class_634 tab = mc.method_1562();
        UUID mod = staff(tab, "Mod", "[Mod] ");
        tab.addPlayer(new GameProfile(UUID.randomUUID(), "Bob"));

        String shown = after(mc, 10); // the first scan lists who is there without toasts
        assertTrue(shown.contains("Staff\n1\n[Mod] ★ Mod\n"), shown);
        assertFalse(shown.contains("Bob"));
        assertFalse(shown.contains("Staff came online"));

        staff(tab, "Admin", "[Admin] ");
        tab.playerList.remove(mod);
        shown = after(mc, 9); // scans come every 10 ticks
        assertTrue(shown.contains("[Mod] ★ Mod\n"), shown);
        shown = after(mc, 1);
        assertTrue(shown.contains("Staff\n1\n[Admin] ★ Admin\n"), shown);
        assertTrue(shown.contains("Admin\nStaff came online\n"), shown);
        assertTrue(shown.contains("Mod\nStaff went offline\n"), shown);
        assertFalse(shown.contains("[Mod] ★ Mod"));

        tab.playerList.clear();
        shown = after(mc, 10);
        assertTrue(shown.contains("Staff\n0\nNo staff online\n"), shown);
        assertEquals(0, StaffList.INSTANCE.entries().size());
    }

    /** Adds a tab entry shown as "<rank>★ <name>", the star and the rank in their own colours. */
    static UUID staff(class_634 tab, String name, String rank) {
        GameProfile p = new GameProfile(UUID.randomUUID(), name);
        tab.addPlayer(p).displayName = class_2561.method_43470(rank).method_54663(0xFF5555)
                .method_10852(class_2561.method_43470("★ ").method_54663(0xFFAA00))
                .method_10852(class_2561.method_43470(name));
        return p.id();
    }

    /** Runs ticks, then a frame once new toasts have faded in; returns its text. */
    static String after(class_310 mc, int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) mc.method_1574();
        mc.render(1f);
        Thread.sleep(100);
        return mc.render(1f).allText();
    }
}
