// Stand-in for the host (Minecraft 1.21.11): StringVisitable.
package net.minecraft;

public interface class_5348 {
    String getString();
}
