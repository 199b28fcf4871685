// Stand-in for the host (Minecraft 1.21.11): HandledScreen, a container screen.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected final T handler;

    public class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() { return handler; }
}
