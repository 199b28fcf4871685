// Stand-in for the host (Minecraft 1.21.11): GuiElementRenderState (ScreenArea).
package net.minecraft;

public interface class_11384 {
    class_8030 comp_4274();
}
