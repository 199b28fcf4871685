// Stand-in for the host (Minecraft 1.21.11): ChunkDataS2CPacket.
package net.minecraft;

public record class_2672(int method_11523, int method_11524) implements class_2596<class_634> {
}
