// Stand-in for the host (Minecraft 1.21.11): EntityStatusS2CPacket.
package net.minecraft;

public class class_2663 implements class_2596<class_634> {
    private final int entityId;
    private final byte status;

    public class_2663(class_1297 entity, byte status) {
        // Keys on identity hash, not the game's entity id.
        this.entityId = System.identityHashCode(entity);
        this.status = status;
    }

    public class_1297 method_11469(class_1937 world) {
        for (class_1297 e : world.entities) if (System.identityHashCode(e) == entityId) return e;
        return null;
    }

    public byte method_11470() { return status; }
}
