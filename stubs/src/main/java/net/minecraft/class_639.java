// Stand-in for the host (Minecraft 1.21.11): ServerAddress.
package net.minecraft;

public record class_639(String host, int port) {
    /**
     * A bad port makes the whole text the host, while the game returns an invalid address.
     */
    public static class_639 method_2950(String address) {
        int i = address.lastIndexOf(':');
        if (i > 0) {
            try {
                return new class_639(address.substring(0, i), Integer.parseInt(address.substring(i + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return new class_639(address, 25565);
    }
}
