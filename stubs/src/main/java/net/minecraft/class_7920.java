// Stand-in for the host (Minecraft 1.21.11): PlayerModelType.
package net.minecraft;

public enum class_7920 {
    SLIM, WIDE
}
