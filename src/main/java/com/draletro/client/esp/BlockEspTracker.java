package com.draletro.client.esp;

import com.draletro.client.module.modules.BlockEsp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/** Tracks where the Block ESP blocks are in the loaded chunks, keyed by BlockPos long. */
@Environment(EnvType.CLIENT)
public final class BlockEspTracker {

    private BlockEspTracker() {}

    private static final Map<Long, class_2248> TRACKED = new HashMap<>();

    private static class_638 lastLevel;

    /** The tracked blocks by BlockPos long. */
    public static Map<Long, class_2248> tracked() {
        return TRACKED;
    }

    /** The registry id, the same string the block select screen stores (e.g. "minecraft:stone"). */
    public static String idOf(class_2248 block) {
        return class_7923.field_41175.method_10221(block).toString();
    }

    private static boolean isChosen(class_2248 block) {
        return BlockEsp.INSTANCE.blocks.contains(idOf(block));
    }

    public static void clear() {
        TRACKED.clear();
    }

    /** Drop everything and scan every chunk already loaded within the view distance. */
    public static void rescanAll() {
        clear();
        class_310 mc = class_310.method_1551();
        lastLevel = mc.field_1687;
        forLoadedChunks(mc, BlockEspTracker::scanChunk);
    }

    /** Every chunk already loaded within the view distance (+1) of the player; none without a world. */
    static void forLoadedChunks(class_310 mc, Consumer<class_2818> action) {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        int radius = mc.field_1690.method_42503().method_41753() + 1;
        class_1923 center = mc.field_1724.method_31476();
        for (int x = center.field_9181 - radius; x <= center.field_9181 + radius; x++) {
            for (int z = center.field_9180 - radius; z <= center.field_9180 + radius; z++) {
                if (mc.field_1687.method_8393(x, z)) action.accept(mc.field_1687.method_8497(x, z));
            }
        }
    }

    // --- Triggers ------------------------------------------------------------------

    public static void tick(class_310 mc) {
        if (!BlockEsp.INSTANCE.isEnabled()) return;
        if (mc.field_1687 != lastLevel) rescanAll(); // a new world: the old positions mean nothing
    }

    public static void onChunkLoad(class_638 level, class_2818 chunk) {
        if (!BlockEsp.INSTANCE.isEnabled()) return;
        scanChunk(chunk);
    }

    public static void onBlockChanged(class_2338 pos, class_2680 newState) {
        if (!BlockEsp.INSTANCE.isEnabled()) return;
        class_2248 block = newState.method_26204();
        if (isChosen(block)) TRACKED.put(pos.method_10063(), block);
        else                 TRACKED.remove(pos.method_10063());
    }

    /** Replace what is known of this chunk with what it holds now (a chunk can be re-sent). */
    private static void scanChunk(class_2818 chunk) {
        class_1923 pos = chunk.method_12004();
        TRACKED.keySet().removeIf(key -> class_2338.method_10061(key) >> 4 == pos.field_9181
                && class_2338.method_10083(key) >> 4 == pos.field_9180);

        forMatching(chunk, s -> isChosen(s.method_26204()), (key, s) -> TRACKED.put(key, s.method_26204()));
    }

    /**
     * Every position of the chunk whose state passes the test, by BlockPos long. Sections whose
     * palette holds no such state are skipped.
     */
    static void forMatching(class_2818 chunk, Predicate<class_2680> test, BiConsumer<Long, class_2680> action) {
        class_1923 pos = chunk.method_12004();
        class_2826[] sections = chunk.method_12006();
        int minSectionY = chunk.method_32891();
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) continue;
            if (!section.method_19523(test)) continue; // the palette holds none
            int baseY = (minSectionY + i) << 4;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        class_2680 state = section.method_12254(x, y, z);
                        if (test.test(state)) {
                            action.accept(class_2338.method_10064(pos.method_8326() + x, baseY + y, pos.method_8328() + z), state);
                        }
                    }
                }
            }
        }
    }
}
