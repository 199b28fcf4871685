// Stand-in for the host (Minecraft 1.21.11): LightUpdateS2CPacket.
package net.minecraft;

public record class_2676(int method_11558, int method_11554) implements class_2596<class_634> {
}
