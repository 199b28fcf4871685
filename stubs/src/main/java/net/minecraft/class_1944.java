// Stand-in for the host (Minecraft 1.21.11): LightType.
package net.minecraft;

public enum class_1944 {
    field_9284, field_9282
}
