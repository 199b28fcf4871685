// Stand-in for the host (Minecraft 1.21.11): Entity, plain position, rotation, motion and flags; no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 implements class_5568, class_1275, class_9015, class_11566 {
    public class_1937 world;
    public final class_1299<?> type;
    public UUID uuid = UUID.randomUUID();
    public String name;
    public double x, y, z, lastX, lastY, lastZ;
    public float yaw, pitch;
    public class_243 velocity = class_243.field_1353;
    public boolean onGround, removed, invisible, sneaking, noGravity, spectator;
    public boolean field_5976;
    public double field_6017;
    public class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.name = class_1792.titleCase(type.id);
    }

    /** Places the entity, with no movement between ticks. */
    public void setPos(double x, double y, double z) {
        this.x = lastX = x;
        this.y = lastY = y;
        this.z = lastZ = z;
    }

    /** One tick: the last position becomes this one; velocity moves it unless it rides something. */
    public void method_5773() {
        lastX = x; lastY = y; lastZ = z;
        // Velocity is added unchanged, with no gravity, drag or collision as the game applies.
        if (vehicle == null) { x += velocity.field_1352; y += velocity.field_1351; z += velocity.field_1350; }
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_17682() { return type.height; }
    /**
     * Always 0.85 of the height; the game reads each entity type's own eye height.
     */
    public float method_5751() { return type.height * 0.85f; }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_1937 method_73183() { return world; }
    public class_243 method_30950(float d) { return new class_243(lastX + (x - lastX) * d, lastY + (y - lastY) * d, lastZ + (z - lastZ) * d); }
    public class_243 method_5836(float d) { return method_30950(d).method_1031(0, method_5751(), 0); }
    public class_243 method_18798() { return velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public class_243 method_60478() { return new class_243(x - lastX, y - lastY, z - lastZ); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    /** Mouse look: 0.15 degrees a unit, pitch kept within +-90. */
    public void method_5872(double dx, double dy) {
        yaw += (float) dx * 0.15f;
        pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
    }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5767() { return invisible; }
    /**
     * No team check is made here, unlike the game, where teammates can see friendly invisible
     * entities.
     */
    public boolean method_5756(class_1657 viewer) { return !(viewer != null && viewer.method_7325()) && method_5767(); }
    public boolean method_7325() { return spectator; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public class_1299<?> method_5864() { return type; }
    public double method_5858(class_1297 o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public float method_5739(class_1297 o) { return (float) Math.sqrt(method_5858(o)); }
    public class_1923 method_31476() { return new class_1923((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }

    @Override public UUID method_5667() { return uuid; }
    @Override public class_238 method_5829() { double w = type.width / 2; return new class_238(x - w, y, z - w, x + w, y + type.height, z + w); }
    @Override public class_2338 method_24515() { return class_2338.method_49638(new class_243(x, y, z)); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }
    @Override public String method_5820() { return name; }
}
