// Stand-in for the host (Minecraft 1.21.11): WorldRenderer.
package net.minecraft;

public class class_761 {
    public int reloads;

    /**
     * Only counts the call; the game rebuilds chunks.
     */
    public void method_3279() { reloads++; }
}
