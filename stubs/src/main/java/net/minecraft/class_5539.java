// Stand-in for the host (Minecraft 1.21.11): HeightLimitView: the world from y -64 to 319, as the overworld.
package net.minecraft;

public interface class_5539 {
    /**
     * A fixed value here; the game reads each world's dimension.
     */
    default int method_31607() { return -64; }

    default int method_32891() { return method_31607() >> 4; }

    default int sectionCount() { return 24; }
}
