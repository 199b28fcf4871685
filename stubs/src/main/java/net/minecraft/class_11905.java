// Stand-in for the host (Minecraft 1.21.11): CharInput, a typed character.
package net.minecraft;

public record class_11905(int comp_4793, int modifiers) {
}
