// Stand-in for the host (Minecraft 1.21.11): PlayerSkinDrawer: records the skin drawn.
package net.minecraft;

public class class_7532 {
    public static void method_44443(class_332 g, class_8685 skin, int x, int y, int size, int color) {
        // Records the path instead of drawing, unlike the game.
        g.textures.add(skin.comp_1626().texturePath());
    }
}
