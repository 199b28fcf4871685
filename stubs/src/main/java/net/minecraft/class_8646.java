// Stand-in for the host (Minecraft 1.21.11): ScoreboardDisplaySlot.
package net.minecraft;

public enum class_8646 {
    field_45157, field_45158
}
