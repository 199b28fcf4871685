// Stand-in for the host (Minecraft 1.21.11): ClientPlayNetworkHandler: the tab list, the server brand, what was sent, and the packets the server sends.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 implements class_8673 {
    public record Movement(double x, double y, double z, float yaw, float pitch, boolean onGround) {}

    private final class_310 client;
    private final class_2535 connection;
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    public final List<Object> sent = new ArrayList<>();
    public String brand = "vanilla";

    public class_634(class_310 client, class_2535 connection) {
        this.client = client;
        this.connection = connection;
    }

    public class_640 addPlayer(GameProfile profile) {
        class_640 e = new class_640(profile);
        playerList.put(profile.id(), e);
        return e;
    }

    public class_640 method_2871(UUID id) { return playerList.get(id); }
    public Collection<class_640> method_2880() { return playerList.values(); }
    public class_2535 method_48296() { return connection; }
    @Override public String method_52790() { return brand; }

    /**
     * These handlers do nothing here, unlike the game's, which apply each received packet to the
     * client.
     */
    public void method_11148(class_2663 packet) {
    }

    public void method_11128(class_2672 packet) {
    }

    public void method_11143(class_2676 packet) {
    }
}
