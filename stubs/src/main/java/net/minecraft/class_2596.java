// Stand-in for the host (Minecraft 1.21.11): Packet.
package net.minecraft;

public interface class_2596<T> {
}
