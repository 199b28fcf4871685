// Stand-in for the host (Minecraft 1.21.11): ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 {
    /**
     * Set once here, where the game's item entity can be given a new stack.
     */
    private final class_1799 stack;

    public class_1542(class_1937 world, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
}
