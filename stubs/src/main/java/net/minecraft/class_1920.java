// Stand-in for the host (Minecraft 1.21.11): BlockRenderView.
package net.minecraft;

public interface class_1920 extends class_1922 {
    class_3568 method_22336();
}
