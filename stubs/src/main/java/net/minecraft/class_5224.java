// Stand-in for the host (Minecraft 1.21.11): CharacterVisitor.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
