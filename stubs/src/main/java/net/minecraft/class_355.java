// Stand-in for the host (Minecraft 1.21.11): PlayerListHud: the name a tab-list entry shows.
package net.minecraft;

public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    public class_2561 method_1918(class_640 entry) {
        // No team prefix or spectator formatting is applied, unlike the game.
        return entry.displayName != null ? entry.displayName.method_27661() : class_2561.method_43470(entry.method_2966().name());
    }
}
