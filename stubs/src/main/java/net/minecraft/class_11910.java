// Stand-in for the host (Minecraft 1.21.11): MouseInput, a button with its modifiers.
package net.minecraft;

public record class_11910(int button, int modifiers) {
}
