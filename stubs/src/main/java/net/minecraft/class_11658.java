// Stand-in for the host (Minecraft 1.21.11): WorldRenderState.
package net.minecraft;

public class class_11658 {
    public final class_12075 field_63082 = new class_12075();
}
