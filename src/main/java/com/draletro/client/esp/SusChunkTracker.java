package com.draletro.client.esp;

import com.draletro.client.module.modules.SusChunkFinder;

import it.unimi.dsi.fastutil.longs.Long2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.LongConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2596;
import net.minecraft.class_2672;
import net.minecraft.class_2676;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_310;
import net.minecraft.class_3568;
import net.minecraft.class_4076;
import net.minecraft.class_634;
import net.minecraft.class_638;

/** Scores each loaded chunk for amethyst potential — HEAT (suggestion) plus VETOES (exclusion). */
@Environment(EnvType.CLIENT)
public final class SusChunkTracker {

    /** Per-tick wall-clock budget for background scoring work. */
    private static final long SCAN_BUDGET_NANOS = 2_000_000L;

    /** A chunk must have at least this many scanned neighbours (out of 8) to be eligible. */
    private static final int MIN_SCANNED_NEIGHBOURS = 3;

    /** The visible set refreshes at least this often. */
    private static final int VISIBLE_REFRESH_TICKS = 20;
    /** Minimum ticks between recomputes of the visible set when it is marked dirty. */
    private static final int VISIBLE_MIN_TICKS = 5;
    /** How often light-dirty chunks are re-queued. */
    private static final int LIGHT_RESCAN_TICKS = 20;
    /** How often every loaded chunk is re-queued. */
    private static final int FULL_RESCAN_TICKS = 60 * 20;

    /** Longest we wait for a chunk's light to settle before settling for best effort. */
    private static final int LIGHT_WAIT_LIMIT_TICKS = 10 * 20;
    /** Y range checked for non-air blocks when choosing a chunk's threshold. */
    private static final int PACKET_MIN_Y = -16;
    private static final int PACKET_MAX_Y = 30;

    private SusChunkTracker() {}

    private static final class_2350[] SIDES = class_2350.values();

    // --- Scanning ------------------------------------------------------------------

    /** Per-chunk amethyst heat, summed over the area around every scored chunk. */
    private static final Long2IntOpenHashMap HEAT = new Long2IntOpenHashMap();

    /** How many nearby chunks hold ungrown buds. Subtractive: it can only exclude. */
    private static final Long2IntOpenHashMap VETOES = new Long2IntOpenHashMap();

    /** Each chunk's score — subtracted from HEAT/VETOES on re-scan, so totals follow new data. */
    private static final Long2IntOpenHashMap CHUNK_SCORE = new Long2IntOpenHashMap();

    private static final Long2BooleanOpenHashMap CHUNK_UNGROWN = new Long2BooleanOpenHashMap();

    /** Whether each chunk has any non-air blocks between PACKET_MIN_Y and PACKET_MAX_Y. */
    private static final Long2BooleanOpenHashMap CHUNK_HAS_BLOCKS = new Long2BooleanOpenHashMap();

    /** Chunks already scanned at least once. */
    private static final LongOpenHashSet SCANNED = new LongOpenHashSet();

    /** The scan frontier: chunks known to exist, awaiting analysis. */
    private static final LongArrayFIFOQueue QUEUE = new LongArrayFIFOQueue();
    private static final LongOpenHashSet QUEUED = new LongOpenHashSet();

    /** Chunks to re-queue on the next light rescan. */
    private static final LongOpenHashSet LIGHT_DIRTY = new LongOpenHashSet();

    /** Tick at which each chunk started waiting for its light to settle. */
    private static final Long2IntOpenHashMap WAITING_SINCE = new Long2IntOpenHashMap();

    /** Best light-source counts seen for a chunk. Sticky: a worse later reading does not replace them. */
    private static final Long2IntOpenHashMap BEST_LIGHT_CLUSTERS = new Long2IntOpenHashMap();
    private static final Long2IntOpenHashMap BEST_LIGHT_BUDS = new Long2IntOpenHashMap();

    /** Chunks that contain amethyst blocks or budding amethyst. */
    private static final LongOpenHashSet GEODE_CHUNKS = new LongOpenHashSet();

    /** Chunk and light packet coordinates handed over by the network thread. */
    private static final ConcurrentLinkedQueue<int[]> PACKETS = new ConcurrentLinkedQueue<>();

    // --- The resolved visible set --------------------------------------------------

    private static Long2IntOpenHashMap visible = new Long2IntOpenHashMap();
    private static boolean visibleDirty = true;
    private static int visibleAge;

    // --- Session -----------------------------------------------------------------

    private static class_638 lastLevel;
    private static int appliedRadius = -1;
    private static int appliedSensitivity = -1;
    private static int ticks;

    private static SusChunkFinder mod() {
        return SusChunkFinder.INSTANCE;
    }

    /** The chunks currently flagged as suspicious. */
    public static LongSet visible() {
        return visible.keySet();
    }

    public static void clear() {
        HEAT.clear();
        VETOES.clear();
        CHUNK_SCORE.clear();
        CHUNK_UNGROWN.clear();
        CHUNK_HAS_BLOCKS.clear();
        SCANNED.clear();
        QUEUE.clear();
        QUEUED.clear();
        LIGHT_DIRTY.clear();
        WAITING_SINCE.clear();
        BEST_LIGHT_CLUSTERS.clear();
        BEST_LIGHT_BUDS.clear();
        GEODE_CHUNKS.clear();
        PACKETS.clear();
        visible = new Long2IntOpenHashMap();
        visibleDirty = true;
        appliedRadius = mod().radius.get();
        appliedSensitivity = mod().sensitivity.get();
    }

    /** Drop all scoring and queue every loaded chunk again. */
    public static void rescanAll() {
        clear();
        class_310 mc = class_310.method_1551();
        lastLevel = mc.field_1687;
        queueLoadedChunks(mc);
    }

    /** Queue every chunk already loaded within the view distance. */
    private static void queueLoadedChunks(class_310 mc) {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        int radius = mc.field_1690.method_42503().method_41753() + 1;
        class_1923 center = mc.field_1724.method_31476();
        for (int x = center.field_9181 - radius; x <= center.field_9181 + radius; x++) {
            for (int z = center.field_9180 - radius; z <= center.field_9180 + radius; z++) {
                if (mc.field_1687.method_8393(x, z)) enqueue(class_1923.method_8331(x, z));
            }
        }
    }

    private static void enqueue(long key) {
        if (QUEUED.add(key)) QUEUE.enqueue(key);
    }

    // --- Triggers ------------------------------------------------------------------

    public static void onChunkLoad(class_638 level, class_2818 chunk) {
        if (!mod().isEnabled()) return;
        long key = chunk.method_12004().method_8324();
        WAITING_SINCE.remove(key); // a chunk loaded again waits for its light afresh
        enqueue(key);
    }

    public static void onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState) {
        if (!mod().isEnabled()) return;
        boolean relevant = isAmethystGrowth(newState) || (oldState != null && isAmethystGrowth(oldState));
        if (!relevant) return;
        enqueue(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
    }

    public static void onPacket(class_2596<?> packet) {
        if (!mod().isEnabled()) return;
        if (packet instanceof class_2672 chunk) {
            PACKETS.offer(new int[] {chunk.method_11523(), chunk.method_11524(), 1});
        } else if (packet instanceof class_2676 light) {
            PACKETS.offer(new int[] {light.method_11558(), light.method_11554(), 0});
        }
    }

    /** Mark the chunk and its 8 neighbours: a patch re-lights all of them. */
    private static void markLightDirty(int chunkX, int chunkZ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                long key = class_1923.method_8331(chunkX + dx, chunkZ + dz);
                // Scanned non-geode chunks are skipped; only geode chunks and unscanned ones
                // are re-queued on a light change.
                if (GEODE_CHUNKS.contains(key) || !SCANNED.contains(key)) LIGHT_DIRTY.add(key);
            }
        }
    }

    // --- Per-tick driver (client thread) -------------------------------------------

    public static void tick(class_310 mc) {
        if (!mod().isEnabled()) return;
        class_638 level = mc.field_1687;

        if (level != lastLevel) {
            clear();
            lastLevel = level;
            queueLoadedChunks(mc);
        }
        if (level == null) return;
        ticks++;

        if (mod().radius.get() != appliedRadius) rescanAll();
        if (mod().sensitivity.get() != appliedSensitivity) {
            appliedSensitivity = mod().sensitivity.get();
            visibleDirty = true;
        }

        int[] p;
        while ((p = PACKETS.poll()) != null) {
            if (p[2] == 1) enqueue(class_1923.method_8331(p[0], p[1])); // fresh data to score
            markLightDirty(p[0], p[1]);
        }

        if (ticks % FULL_RESCAN_TICKS == 0) {
            LIGHT_DIRTY.clear();
            queueLoadedChunks(mc);
        } else if (ticks % LIGHT_RESCAN_TICKS == 0 && !LIGHT_DIRTY.isEmpty()) {
            for (long key : LIGHT_DIRTY) {
                if (level.method_8393(class_1923.method_8325(key), class_1923.method_8332(key))) enqueue(key);
            }
            LIGHT_DIRTY.clear();
        }

        long deadline = System.nanoTime() + SCAN_BUDGET_NANOS;
        while (!QUEUE.isEmpty() && System.nanoTime() < deadline) {
            long key = QUEUE.dequeueLong();
            QUEUED.remove(key);
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            if (!level.method_8393(cx, cz)) {
                WAITING_SINCE.remove(key);
                continue;
            }
            // Wait for the light around the chunk to settle; lightSettled stops waiting
            // after LIGHT_WAIT_LIMIT_TICKS so a chunk cannot sit in the queue indefinitely.
            if (!lightSettled(level, key)) {
                LIGHT_DIRTY.add(key);
                continue;
            }
            WAITING_SINCE.remove(key);
            updateChunk(key, level.method_8497(cx, cz), level);
            SCANNED.add(key);
            visibleDirty = true; // it changes both heat and the eligibility of its neighbours
        }

        visibleAge++;
        if ((visibleDirty && visibleAge >= VISIBLE_MIN_TICKS) || visibleAge >= VISIBLE_REFRESH_TICKS) {
            visible = computeVisible(level);
            visibleDirty = false;
            visibleAge = 0;
        }
    }

    /**
     * Whether the light engine has finished with this chunk and all of its neighbours, or the
     * chunk has already waited LIGHT_WAIT_LIMIT_TICKS.
     */
    private static boolean lightSettled(class_638 level, long key) {
        if (!WAITING_SINCE.containsKey(key)) WAITING_SINCE.put(key, ticks);
        if (ticks - WAITING_SINCE.get(key) >= LIGHT_WAIT_LIMIT_TICKS) return true;

        class_3568 engine = level.method_22336();
        if (engine.method_15518()) return false; // light updates still pending
        int cx = class_1923.method_8325(key);
        int cz = class_1923.method_8332(key);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (!level.method_8393(cx + dx, cz + dz)
                        || !engine.method_62874(class_4076.method_51687(cx + dx, cz + dz))) {
                    return false; // a neighbour is missing or unlit — a corner here could read wrong
                }
            }
        }
        return true;
    }

    /**
     * Re-derive one chunk. Works via old-minus-stored / new / store-new, so two chunk scores can
     * overlap in each other's neighbourhoods without ever double counting.
     *
     * Light sources feed the score but never punish it: we keep the best cluster total we
     * have ever seen, so a worse later reading cannot delete score.
     */
    private static void updateChunk(long key, class_2818 chunk, class_638 level) {
        int r = appliedRadius;
        int cx = class_1923.method_8325(key);
        int cz = class_1923.method_8332(key);

        int oldHeat = CHUNK_SCORE.getOrDefault(key, 0);
        boolean oldUngrown = CHUNK_UNGROWN.getOrDefault(key, false);
        if (oldHeat > 0) forArea(cx, cz, r, area -> subtract(HEAT, area, oldHeat));
        if (oldUngrown) forArea(cx, cz, r, area -> subtract(VETOES, area, 1));

        CHUNK_HAS_BLOCKS.put(key, hasBlocksInRange(chunk, PACKET_MIN_Y, PACKET_MAX_Y));
        if (hasLining(chunk)) GEODE_CHUNKS.add(key);
        else                  GEODE_CHUNKS.remove(key);

        // Light is sticky: only a genuine improvement replaces what we remember.
        var raw = scoreChunk(chunk, level);
        int bestClusters = BEST_LIGHT_CLUSTERS.get(key);
        int bestBuds = BEST_LIGHT_BUDS.get(key);
        if (raw.lightClusters() > bestClusters
                || (raw.lightClusters() == bestClusters && raw.lightBuds() > bestBuds)) {
            bestClusters = raw.lightClusters();
            bestBuds = raw.lightBuds();
            BEST_LIGHT_CLUSTERS.put(key, bestClusters);
            BEST_LIGHT_BUDS.put(key, bestBuds);
        }
        var score = new ChunkScore(raw.selfHeat() + bestClusters,
                                   raw.hasUngrown() || bestBuds > 0,
                                   raw.lightClusters(), raw.lightBuds());

        // Store the *effective* score, so subtraction next time stays exact.
        CHUNK_SCORE.put(key, score.selfHeat());
        CHUNK_UNGROWN.put(key, score.hasUngrown());

        if (score.hasUngrown()) forArea(cx, cz, r, area -> VETOES.addTo(area, 1));
        if (score.selfHeat() > 0) forArea(cx, cz, r, area -> HEAT.addTo(area, score.selfHeat()));
    }

    /** Apply {@code action} to every chunk in the (2r+1)^2 area centred on ({@code cx}, {@code cz}). */
    private static void forArea(int cx, int cz, int r, LongConsumer action) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                action.accept(class_1923.method_8331(cx + dx, cz + dz));
            }
        }
    }

    private static void subtract(Long2IntOpenHashMap map, long key, int amount) {
        int left = map.get(key) - amount;
        if (left > 0) map.put(key, left);
        else          map.remove(key);
    }

    /** Whether any section may hold geode lining (amethyst blocks or budding amethyst). */
    private static boolean hasLining(class_2818 chunk) {
        for (class_2826 section : chunk.method_12006()) {
            if (section == null || section.method_38292()) continue;
            if (section.method_19523(SusChunkTracker::isLining)) return true;
        }
        return false;
    }

    /** Whether the chunk has any non-air block between {@code minY} and {@code maxY}. */
    private static boolean hasBlocksInRange(class_2818 chunk, int minY, int maxY) {
        class_2826[] sections = chunk.method_12006();
        int minSectionY = chunk.method_32891();
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) continue;
            int baseY = (minSectionY + i) << 4;
            if (baseY + 15 < minY || baseY > maxY) continue;
            for (int y = 0; y < 16; y++) {
                int wy = baseY + y;
                if (wy < minY || wy > maxY) continue;
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        if (!section.method_12254(x, y, z).method_26215()) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Everything one chunk knows about itself. The light-source counts are kept separate here;
     * updateChunk adds the best cluster count into the heat.
     */
    @Environment(EnvType.CLIENT)
    private record ChunkScore(int selfHeat, boolean hasUngrown, int lightClusters, int lightBuds) {}

    private static ChunkScore scoreChunk(class_2818 chunk, class_638 level) {
        int grown = 0;
        int ungrown = 0;

        class_2826[] sections = chunk.method_12006();
        int minSectionY = chunk.method_32891();
        class_1923 pos = chunk.method_12004();
        class_2338.class_2339 neighbour = new class_2338.class_2339();

        // On DonutFolia only the section palettes are checked: any bud marks the chunk as
        // ungrown, otherwise any cluster counts as one grown block.
        boolean paletteOnly = isDonutFolia();
        boolean sawBud = false;
        boolean sawCluster = false;

        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) continue;

            if (paletteOnly) {
                if (!sawBud && section.method_19523(SusChunkTracker::isBud)) sawBud = true;
                if (!sawCluster && section.method_19523(s -> s.method_27852(class_2246.field_27161))) sawCluster = true;
                continue;
            }

            if (!section.method_19523(SusChunkTracker::isAmethystGrowth)) continue;
            int baseY = (minSectionY + i) << 4;

            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    for (int z = 0; z < 16; z++) {
                        class_2680 state = section.method_12254(x, y, z);
                        if (state.method_27852(class_2246.field_27161)) {
                            grown++;
                        } else if (isBud(state) && state.method_28498(class_2741.field_12525)) {
                            // A bud still attached to budding amethyst can keep growing.
                            class_2350 facing = state.method_11654(class_2741.field_12525);
                            neighbour.method_10103(pos.method_8326() + x, baseY + y, pos.method_8328() + z)
                                    .method_10098(facing.method_10153());
                            if (level.method_8320(neighbour).method_27852(class_2246.field_27160)) ungrown++;
                            else                                                                    grown++;
                        }
                    }
                }
            }
        }

        if (paletteOnly) {
            if (sawBud) ungrown++;
            else if (sawCluster) grown++;
        }

        // Light sources reported by AmethystLight: light level 5 counts as a cluster,
        // anything else as a bud.
        int[] hidden = new int[2]; // [0]=clusters [1]=buds
        AmethystLight.scanSources(level, chunk, (packed, light) -> {
            if (light == 5) hidden[0]++;
            else            hidden[1]++;
        });

        return new ChunkScore(grown, ungrown > 0, hidden[0], hidden[1]);
    }

    /**
     * Chunks with heat, no veto, loaded and with at least MIN_SCANNED_NEIGHBOURS scanned
     * neighbours are eligible; of those, the ones reaching the threshold and forming a local
     * peak within the applied radius are kept.
     */
    private static Long2IntOpenHashMap computeVisible(class_638 level) {
        Long2IntOpenHashMap eligible = new Long2IntOpenHashMap();

        for (var e : HEAT.long2IntEntrySet()) {
            long key = e.getLongKey();
            if (VETOES.containsKey(key)) continue;
            int cx = class_1923.method_8325(key);
            int cz = class_1923.method_8332(key);
            if (!level.method_8393(cx, cz)) continue;
            if (scannedNeighbours(cx, cz) < MIN_SCANNED_NEIGHBOURS) continue;
            eligible.put(key, e.getIntValue());
        }

        // Two floors: chunks with blocks in range need the configured sensitivity,
        // chunks without any need only 1.
        int sens = mod().sensitivity.get();
        Long2IntOpenHashMap kept = new Long2IntOpenHashMap();
        for (var e : eligible.long2IntEntrySet()) {
            long key = e.getLongKey();
            int value = e.getIntValue();
            // Unknown shape is treated as having blocks: the configured floor applies.
            int threshold = CHUNK_HAS_BLOCKS.getOrDefault(key, true) ? sens : 1;
            if (value < threshold) continue;
            if (isPeak(eligible, key, value, appliedRadius)) kept.put(key, value);
        }
        return kept;
    }

    /** Whether no other chunk within {@code reach} has a higher value in {@code field}. */
    private static boolean isPeak(Long2IntOpenHashMap field, long key, int value, int reach) {
        int cx = class_1923.method_8325(key);
        int cz = class_1923.method_8332(key);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dz = -reach; dz <= reach; dz++) {
                if (dx == 0 && dz == 0) continue;
                if (field.get(class_1923.method_8331(cx + dx, cz + dz)) > value) return false;
            }
        }
        return true;
    }

    private static int scannedNeighbours(int cx, int cz) {
        int count = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                if (SCANNED.contains(class_1923.method_8331(cx + dx, cz + dz))) count++;
            }
        }
        return count;
    }

    // --- Predicates ---------------------------------------------------------------

    private static boolean isLining(class_2680 s) {
        return s.method_27852(class_2246.field_27159) || s.method_27852(class_2246.field_27160);
    }

    private static boolean isBud(class_2680 s) {
        class_2248 b = s.method_26204();
        return b == class_2246.field_27164 || b == class_2246.field_27163 || b == class_2246.field_27162;
    }

    private static boolean isAmethystGrowth(class_2680 s) {
        return s.method_27852(class_2246.field_27161) || isBud(s);
    }

    /** Whether the connected server's brand contains "DonutFolia". */
    private static boolean isDonutFolia() {
        // Not gated on the module being enabled: this is read from inside chunk scoring.
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) return false;
        String brand = connection.method_52790();
        return brand != null && brand.contains("DonutFolia");
    }

}
