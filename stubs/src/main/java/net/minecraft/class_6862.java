// Stand-in for the host (Minecraft 1.21.11): TagKey, the id of a tag.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
