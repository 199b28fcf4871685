// Stand-in for the host (Minecraft 1.21.11): InGameHud.
package net.minecraft;

public class class_329 {
    private final class_355 playerListHud;
    /** Frames in which the crosshair was drawn. */
    public int crosshairFrames;

    public class_329(class_310 client) {
        this.playerListHud = new class_355(client);
    }

    public class_355 method_1750() { return playerListHud; }

    public void method_1736(class_332 context, class_9779 tickCounter) {
        crosshairFrames++;
    }
}
