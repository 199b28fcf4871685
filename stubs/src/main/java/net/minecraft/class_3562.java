// Stand-in for the host (Minecraft 1.21.11): ChunkLightingView, the light levels of one light type.
package net.minecraft;

public interface class_3562 {
    int method_15543(class_2338 pos);
}
