// Stand-in for the host (Fabric API): world render events.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>(ls -> ctx -> ls.forEach(l -> l.endMain(ctx)));

    @FunctionalInterface
    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
