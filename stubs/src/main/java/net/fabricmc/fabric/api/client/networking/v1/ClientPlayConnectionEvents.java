// Stand-in for the host (Fabric API): connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /**
     * Only disconnects exist in this stub. Fabric also has INIT and JOIN.
     */
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (h, c) -> ls.forEach(l -> l.onPlayDisconnect(h, c)));

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
