// Stand-in for the host (Minecraft 1.21.11): ClientPlayerEntity: ticks, walks by the held movement keys and sends its movement to the server.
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
        walk();
        method_3136();
    }

    /** Walks by the held movement keys (forward/back, strafe) along its facing, its movement speed a tick; not while riding. */
    private void walk() {
        class_315 o = client.field_1690;
        double f = (o.field_1894.method_1434() ? 1 : 0) - (o.field_1881.method_1434() ? 1 : 0);
        double s = (o.field_1913.method_1434() ? 1 : 0) - (o.field_1849.method_1434() ? 1 : 0);
        if (f == 0 && s == 0 || vehicle != null) return;
        // Unlike the game, moves straight by the speed, with no velocity, friction or collision.
        double step = method_5996(class_5134.field_23719).method_6194(), r = Math.toRadians(yaw);
        x += (-Math.sin(r) * f + Math.cos(r) * s) * step;
        z += (Math.cos(r) * f + Math.sin(r) * s) * step;
    }

    /** Closes the open container and its screen, as the client player does. */
    @Override
    public void method_7346() {
        super.method_7346();
        client.method_1507(null);
    }

    /** Sends position, rotation and the on-ground flag, as the movement packet carries them. */
    public void method_3136() {
        networkHandler.sent.add(new class_634.Movement(x, y, z, yaw, pitch, onGround));
    }
}
