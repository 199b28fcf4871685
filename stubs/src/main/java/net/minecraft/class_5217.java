// Stand-in for the host (Minecraft 1.21.11): WorldProperties.
package net.minecraft;

public interface class_5217 {
    long method_217();
}
