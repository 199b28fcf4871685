// Stand-in for the host (Minecraft 1.21.11): InGameHud.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_329 {
    private final class_310 client;
    private final class_355 playerListHud;
    /** Frames in which the crosshair was drawn. */
    public int crosshairFrames;
    /** The scoreboard sidebar's lines, as the server sets them. */
    public final List<class_2561> sidebar = new ArrayList<>();

    public class_329(class_310 client) {
        this.client = client;
        this.playerListHud = new class_355(client);
    }

    public class_355 method_1750() { return playerListHud; }

    public void method_1736(class_332 context, class_9779 tickCounter) {
        // Draws nothing and only counts the call, unlike the game's method.
        crosshairFrames++;
    }

    /** Draws the scoreboard sidebar at the right edge, a line a row. */
    public void renderSidebar(class_332 context) {
        for (int i = 0; i < sidebar.size(); i++) {
            context.method_51439(client.field_1772, sidebar.get(i), context.method_51421() - 100, 40 + i * 9, -1, false);
        }
    }
}
