// Stand-in for the host (Minecraft 1.21.11): MultiplayerScreen.
package net.minecraft;

public class class_500 extends class_437 {
    public final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }
}
