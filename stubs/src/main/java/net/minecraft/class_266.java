// Stand-in for the host (Minecraft 1.21.11): ScoreboardObjective.
package net.minecraft;

public record class_266(String name) {
}
