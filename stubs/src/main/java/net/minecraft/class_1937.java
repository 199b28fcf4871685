// Stand-in for the host (Minecraft 1.21.11): World: chunks of block states, entities, weather, light; no simulation.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = new class_5321<>(class_2960.method_60656("the_end"));

    public class_5321<class_1937> key = field_25179;
    public final Map<Long, class_2818> chunks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final class_3568 lighting = new class_3568();
    public final class_269 scoreboard = new class_269();
    public boolean raining, thundering;

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }
    public class_269 method_8428() { return scoreboard; }
    @Override public class_3568 method_22336() { return lighting; }
    @Override public boolean method_8393(int cx, int cz) { return chunks.containsKey(class_1923.method_8331(cx, cz)); }
    public class_2818 method_8497(int cx, int cz) { return chunks.get(class_1923.method_8331(cx, cz)); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2818 c = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return c == null ? class_2246.field_10124.method_9564() : c.method_8320(pos);
    }

    /** Sets a block in a loaded chunk and tells the listeners, as the game does. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2818 c = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        if (c == null) return false;
        class_2680 old = c.method_12010(pos, state);
        if (old == null || old.equals(state)) return false;
        method_8413(pos, old, state, 3);
        return true;
    }

    /**
     * Empty here, so block changes reach no renderer or player, unlike the game.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_27852(class_2246.field_10382) ? class_3610.WATER : class_3610.EMPTY;
    }

    /** Walks the segment in small steps; the first non-air, non-water block is the hit. */
    @Override
    public class_3965 method_17742(class_3959 ctx) {
        // Treats any non-air, non-water block as a full cube and hits at the sample point; the
        // game traces block shapes the context picks and hits exact faces.
        class_243 d = ctx.end.method_1020(ctx.start);
        int steps = Math.max(1, (int) Math.ceil(d.method_1033() / 0.05));
        class_2338 last = class_2338.method_49638(ctx.start);
        for (int i = 0; i <= steps; i++) {
            class_243 p = ctx.start.method_1019(d.method_1021((double) i / steps));
            class_2338 b = class_2338.method_49638(p);
            class_2680 s = method_8320(b);
            if (!s.method_26215() && !s.method_27852(class_2246.field_10382)) return new class_3965(p, sideBetween(last, b), b, false);
            last = b;
        }
        class_2350 facing = Math.abs(d.field_1351) > Math.max(Math.abs(d.field_1352), Math.abs(d.field_1350)) ? (d.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036) : class_2350.field_11036;
        return class_3965.method_17778(ctx.end, facing, class_2338.method_49638(ctx.end));
    }

    private static class_2350 sideBetween(class_2338 from, class_2338 to) {
        for (class_2350 d : class_2350.values()) if (to.method_10093(d).equals(from)) return d;
        return class_2350.field_11036;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> l = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) l.add(p);
        return l;
    }

    @Override
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> l = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && e.method_5829().method_994(box)) l.add(e);
        return l;
    }
}
