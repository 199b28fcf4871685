// Stand-in for the host (Minecraft 1.21.11): AssetInfo: a texture asset by id.
package net.minecraft;

public class class_12079 {
    public record class_12081(class_2960 id, class_2960 texturePath) {
    }
}
