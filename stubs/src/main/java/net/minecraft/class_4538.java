// Stand-in for the host (Minecraft 1.21.11): WorldView.
package net.minecraft;

public interface class_4538 extends class_1920, class_1924, class_5539 {
    boolean method_8393(int chunkX, int chunkZ);
}
