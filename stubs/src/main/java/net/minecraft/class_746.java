// Stand-in for the host (Minecraft 1.21.11): ClientPlayerEntity: ticks and sends its movement to the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_310 client;
    public final class_634 networkHandler;

    public class_746(class_310 client, class_638 world, GameProfile profile, class_634 networkHandler) {
        super(world, profile);
        this.client = client;
        this.networkHandler = networkHandler;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_3136();
    }

    /** Sends position, rotation and the on-ground flag, as the movement packet carries them. */
    public void method_3136() {
        networkHandler.sent.add(new class_634.Movement(x, y, z, yaw, pitch, onGround));
    }
}
