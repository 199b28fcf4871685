// Stand-in for the host (Minecraft 1.21.11): LightingProvider: the client's light data as plain values (block light per position, lit sections, pending updates).
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_3568 implements class_3565 {
    /** Block-light level per BlockPos long; absent = 0. */
    public final Map<Long, Integer> blockLight = new HashMap<>();
    /** Chunk columns (ChunkSectionPos.withZeroY) whose light is enabled. */
    public final Set<Long> litColumns = new HashSet<>();
    public boolean pendingUpdates;

    @Override public boolean method_15518() { return pendingUpdates; }
    public boolean method_62874(long sectionPos) { return litColumns.contains(sectionPos); }

    public class_3562 method_15562(class_1944 type) {
        // Every other light type reads 15 everywhere, unlike the game's stored levels.
        return pos -> type == class_1944.field_9282 ? blockLight.getOrDefault(pos.method_10063(), 0) : 15;
    }
}
