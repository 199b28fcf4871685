// Stand-in for the host (Minecraft 1.21.11): FeatureRenderer: draws one extra layer of an entity.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M> {
    protected final class_922<?, S, M> context;

    protected class_3887(class_922<?, S, M> context) {
        this.context = context;
    }

    /** Submits this layer for the state into the queue. */
    public abstract void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance);

    /** Submits the model with the texture; the stand-in's queue records the two. */
    protected static <S extends class_10042> void method_23196(class_3879<? super S> model, class_2960 texture, class_4587 matrices,
            class_11659 queue, int light, S state, int color, int outlineColor) {
        queue.submitted.add(new class_11659.Submitted(model, texture));
    }
}
