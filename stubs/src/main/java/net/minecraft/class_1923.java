// Stand-in for the host (Minecraft 1.21.11): ChunkPos.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }

    public long method_8324() { return method_8331(field_9181, field_9180); }
    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public static int method_8325(long l) { return (int) (l & 0xFFFFFFFFL); }
    public static int method_8332(long l) { return (int) (l >>> 32 & 0xFFFFFFFFL); }
    public int method_8326() { return field_9181 << 4; }
    public int method_8328() { return field_9180 << 4; }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    @Override public int hashCode() { return Long.hashCode(method_8324()); }
}
