// Stand-in for the host (Minecraft 1.21.11): WorldChunk.
package net.minecraft;

public class class_2818 extends class_2791 {
    public final class_1937 world;

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos);
        this.world = world;
    }
}
