// Stand-in for the host (Minecraft 1.21.11): Hand.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
