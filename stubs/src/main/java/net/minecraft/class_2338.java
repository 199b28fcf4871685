// Stand-in for the host (Minecraft 1.21.11): BlockPos, packed into a long as the game does (26 bits x, 26 bits z, 12 bits y).
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public long method_10063() { return method_10064(x, y, z); }
    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }
    public static int method_10061(long l) { return (int) (l << 0 >> 38); }
    public static int method_10071(long l) { return (int) (l << 52 >> 52); }
    public static int method_10083(long l) { return (int) (l << 26 >> 38); }
    public static class_2338 method_10092(long l) { return new class_2338(method_10061(l), method_10071(l), method_10083(l)); }
    public static class_2338 method_49638(class_2374 p) { return new class_2338((int) Math.floor(p.method_10216()), (int) Math.floor(p.method_10214()), (int) Math.floor(p.method_10215())); }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.method_10164(), d.method_10165()); }
    /**
     * Always a new object; the game's immutable position returns itself, and only the mutable one
     * copies.
     */
    public class_2338 method_10062() { return new class_2338(x, y, z); }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public class_2339 method_10098(class_2350 d) { return method_10103(x + d.method_10148(), y + d.method_10164(), z + d.method_10165()); }
    }
}
