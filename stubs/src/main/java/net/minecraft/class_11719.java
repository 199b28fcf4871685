// Stand-in for the host (Minecraft 1.21.11): StyleSpriteSource (font description).
package net.minecraft;

public interface class_11719 {
    record class_11721(class_2960 comp_4577) implements class_11719 {
    }
}
