// Stand-in for the host (Minecraft 1.21.11): RegistryEntry, a registered value with its key.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    class_5321<T> key();

    default boolean method_40225(class_5321<T> key) { return key().equals(key); }

    default boolean method_55838(class_6880<T> other) { return key().equals(other.key()); }

    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
    }
}
