// Stand-in for the host (Minecraft 1.21.11): ReadableScoreboardScore.
package net.minecraft;

public record class_9013(int method_55397) {
}
