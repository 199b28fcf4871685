package com.draletro.client.esp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2818;
import net.minecraft.class_3562;
import net.minecraft.class_638;

/**
 * Block-light sources of a chunk that the chunk data does not show, read from the client's light
 * data. The server lights hidden blocks too, so a hidden amethyst cluster (light 5) or bud
 * (large 4, medium 2, small 1) shows up here; a source whose block the chunk data shows is left
 * to the block scan.
 */
@Environment(EnvType.CLIENT)
public final class AmethystLight {
    private AmethystLight() {}

    private static final class_2350[] SIDES = class_2350.values();

    @Environment(EnvType.CLIENT)
    public interface SourceConsumer {
        void accept(long packed, int light);
    }

    /**
     * Reports every position of the chunk that emits an amethyst light level while its block in
     * the chunk data emits none. A lit position with no brighter neighbour must be a source:
     * light only ever fades by at least one per step away from where it is emitted.
     */
    public static void scanSources(class_638 level, class_2818 chunk, SourceConsumer out) {
        class_3562 light = level.method_22336().method_15562(class_1944.field_9282);
        class_1923 pos = chunk.method_12004();
        int minY = chunk.method_32891() << 4;
        int maxY = minY + (chunk.method_12006().length << 4);
        class_2338.class_2339 at = new class_2338.class_2339();
        class_2338.class_2339 side = new class_2338.class_2339();

        for (int y = minY; y < maxY; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    at.method_10103(pos.method_8326() + x, y, pos.method_8328() + z);
                    int value = light.method_15543(at);
                    if (value != 5 && value != 4 && value != 2 && value != 1) continue;
                    boolean source = true;
                    for (class_2350 d : SIDES) {
                        side.method_10103(at.method_10263(), at.method_10264(), at.method_10260()).method_10098(d);
                        if (light.method_15543(side) > value) {
                            source = false;
                            break;
                        }
                    }
                    if (source && chunk.method_8320(at).method_26213() == 0) out.accept(at.method_10063(), value);
                }
            }
        }
    }
}
