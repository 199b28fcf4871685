// Stand-in for the host (Minecraft 1.21.11): State, a holder of property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    protected final Map<class_2769<?>, Comparable<?>> properties;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> properties) {
        this.owner = owner;
        this.properties = new LinkedHashMap<>(properties);
    }

    public boolean method_28498(class_2769<?> property) { return properties.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!properties.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist");
        return (T) properties.get(property);
    }
}
