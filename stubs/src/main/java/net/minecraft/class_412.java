// Stand-in for the host (Minecraft 1.21.11): ConnectScreen: starting a connection joins the stand-in server at once.
package net.minecraft;

public class class_412 extends class_437 {
    /** The last address connected to, for looking at. */
    public static class_639 lastAddress;

    private class_412() {
        super(class_2561.method_43470("Connecting"));
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookies) {
        lastAddress = address;
        client.joinWorld(address.host() + ":" + address.port(), client.method_1548().method_1676());
    }
}
