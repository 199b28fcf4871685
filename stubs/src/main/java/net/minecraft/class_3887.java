// Stand-in for the host (Minecraft 1.21.11): FeatureRenderer: draws one extra layer of an entity.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M> {
    protected final class_922<?, S, M> context;

    protected class_3887(class_922<?, S, M> context) {
        this.context = context;
    }

    /** Submits this layer for the state; the stand-in records what is submitted in the queue. */
    public abstract void render(java.util.List<Object> queue, S state, float limbAngle, float limbDistance);
}
