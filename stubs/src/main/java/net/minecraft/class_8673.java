// Stand-in for the host (Minecraft 1.21.11): ClientCommonNetworkHandler.
package net.minecraft;

public interface class_8673 {
    String method_52790();
}
