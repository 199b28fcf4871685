// Stand-in for the host (Minecraft 1.21.11): ClientWorld: the client's world; loading a chunk fires Fabric's CHUNK_LOAD as Fabric API does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;

public class class_638 extends class_1937 {
    public final class_5271 properties = new class_5271();

    /** Adds a received chunk (its blocks already filled in), lights its column and fires CHUNK_LOAD. */
    public class_2818 loadChunk(class_2818 c) {
        class_1923 p = c.method_12004();
        chunks.put(p.method_8324(), c);
        lighting.litColumns.add(class_4076.method_51687(p.field_9181, p.field_9180));
        ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, c);
        return c;
    }

    public void method_53875(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() { return new ArrayList<>(entities); }

    public class_5271 method_28104() { return properties; }

    @Override
    public List<class_742> method_18456() {
        List<class_742> l = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_742 p) l.add(p);
        return l;
    }

    /**
     * Does nothing here; the game marks the block for re-rendering.
     */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public static class class_5271 implements class_5217 {
        public long timeOfDay;

        @Override public long method_217() { return timeOfDay; }
    }
}
