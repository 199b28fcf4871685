// Stand-in for the host (Minecraft 1.21.11): KeyInput, a key press.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int comp_4797) {
}
