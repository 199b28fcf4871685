/*
 * Renders a scoreboard sidebar and checks each line's drawn text after Name Protect and Fake Stats
 * have rewritten it. Both modules start on from the JSON given to Host.start once for the whole
 * class, with Hidden as the fake name for the joined player Draletro.
 */
package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static net.minecraft.class_2561.method_43470;

import com.draletro.Host;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every drawn text segment passes, in drawing order, through Name Protect and Fake Stats. */
class NameProtectFakeStatsTest {
    /**
     * One client is shared by every test in the class, so a test that changes a module must set it
     * back.
     */
    static class_310 mc;

    @BeforeAll
    static void start() {
        mc = Host.start("{\"modules\": {\"Fake Stats\": {\"enabled\": true},"
                + " \"Name Protect\": {\"enabled\": true, \"settings\": {\"Fake Name\": \"Hidden\"}}}}");
        mc.joinWorld("localhost:25565", "Draletro");
    }

    /** The scoreboard sidebar as one frame draws it, a line a row. */
    private static List<String> sidebar(class_2561... lines) {
        mc.field_1705.sidebar.clear();
        mc.field_1705.sidebar.addAll(List.of(lines));
        // Sidebar lines are the texts drawn at the screen width minus 100; any other text in the
        // frame is dropped.
        float x = mc.method_22683().method_4486() - 100;
        return mc.render(1f).texts.stream().filter(t -> t.x() == x).map(t -> t.text()).toList();
    }

    @Test
    void nameAndMoneyAreReplacedInDrawnText() {
        assertEquals(List.of("Hidden's island", "Money: $1B"),
                sidebar(method_43470("Draletro's island"), method_43470("Money: ").method_10852(method_43470("$500k"))));
    }

    @Test
    void fakeStatsCarriesASymbolOverToTheNextSegmentOnly() {
        // In the first line the $ ends one segment and 500k in the next becomes $1B. In Kills 500k
        // no symbol comes before the amount, so it stays.
        assertEquals(List.of("Balance: $1B", "Kills 500k"),
                sidebar(method_43470("Balance: $").method_10852(method_43470("500k")), method_43470("Kills 500k")));
    }

    @Test
    void nameProtectLeavesOtherNamesAloneAndEverythingWhenOff() {
        assertEquals(List.of("Steve killed Hidden"), sidebar(method_43470("Steve killed Draletro")));
        NameProtect.INSTANCE.setEnabled(false);
        assertEquals(List.of("Steve killed Draletro"), sidebar(method_43470("Steve killed Draletro")));
        // Turned back on so the shared client keeps the class's starting state.
        NameProtect.INSTANCE.setEnabled(true);
    }
}
