// Stand-in for the host (Minecraft 1.21.11): BlockState.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> properties) {
        super(block, properties);
    }

    /** A copy with the property set. */
    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        // Adds missing properties and copies; the game throws and returns shared states.
        class_2680 s = new class_2680(owner, properties);
        s.properties.put(property, value);
        return s;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.owner == owner && s.properties.equals(properties); }
    @Override public int hashCode() { return owner.hashCode() * 31 + properties.hashCode(); }
    @Override public String toString() { return owner + (properties.isEmpty() ? "" : properties.toString()); }
}
