// Stand-in for the host (Minecraft 1.21.11): ClientConnection.
package net.minecraft;

public class class_2535 {
    private final class_310 client;
    public class_2561 disconnectReason;

    public class_2535(class_310 client) {
        this.client = client;
    }

    /** Closes the connection; the client shows why on the disconnected screen. */
    public void method_10747(class_2561 reason) {
        disconnectReason = reason;
        client.disconnect(new class_419(new class_500(new class_442()), class_2561.method_43470("Disconnected"), reason));
    }
}
