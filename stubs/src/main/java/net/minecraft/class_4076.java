// Stand-in for the host (Minecraft 1.21.11): ChunkSectionPos.
package net.minecraft;

public class class_4076 {
    /** A section position packed with y = 0, as the game packs section positions. */
    public static long method_51687(int x, int z) {
        return ((long) x & 0x3FFFFFL) << 42 | ((long) z & 0x3FFFFFL) << 20;
    }
}
