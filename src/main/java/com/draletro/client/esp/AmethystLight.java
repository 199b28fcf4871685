package com.draletro.client.esp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2818;
import net.minecraft.class_638;

/** Block-light sources of a chunk. Not written yet. */
@Environment(EnvType.CLIENT)
public final class AmethystLight {
    private AmethystLight() {}

    public interface SourceConsumer {
        void accept(long packed, int light);
    }

    public static void scanSources(class_638 level, class_2818 chunk, SourceConsumer out) {}
}
