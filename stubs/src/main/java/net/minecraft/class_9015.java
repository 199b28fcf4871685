// Stand-in for the host (Minecraft 1.21.11): ScoreHolder.
package net.minecraft;

public interface class_9015 {
    String method_5820();
}
