// Stand-in for the host (Minecraft 1.21.11): EntityRenderState.
package net.minecraft;

public class class_10017 {
    public boolean field_53333;
}
