// Stand-in for the host (Minecraft 1.21.11): ChunkSection, 16x16x16 block states with a count of each (the palette).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class class_2826 {
    private final class_2680[] states = new class_2680[4096];
    private final Map<class_2680, Integer> palette = new HashMap<>();

    public class_2826() {
        java.util.Arrays.fill(states, class_2246.field_10124.method_9564());
        palette.put(class_2246.field_10124.method_9564(), 4096);
    }

    public class_2680 method_12254(int x, int y, int z) { return states[(y << 8) | (z << 4) | x]; }

    public class_2680 method_12256(int x, int y, int z, class_2680 state) {
        int i = (y << 8) | (z << 4) | x;
        class_2680 old = states[i];
        states[i] = state;
        palette.merge(old, -1, Integer::sum);
        if (palette.get(old) == 0) palette.remove(old);
        palette.merge(state, 1, Integer::sum);
        return old;
    }

    public boolean method_38292() {
        for (class_2680 s : palette.keySet()) if (!s.method_26215()) return false;
        return true;
    }

    /**
     * Matches only states still present; the game's palette may keep removed states and match them
     * too.
     */
    public boolean method_19523(Predicate<class_2680> test) {
        for (class_2680 s : palette.keySet()) if (test.test(s)) return true;
        return false;
    }
}
