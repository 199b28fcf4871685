// Stand-in for the host (Minecraft 1.21.11): LivingEntityRenderer: fills a render state and runs its feature renderers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10017, M> {
    public final List<class_3887<S, M>> features = new ArrayList<>();
    public final M model;

    protected class_922(M model) {
        this.model = model;
    }

    public boolean method_4046(class_3887<S, M> feature) { return features.add(feature); }

    /** Renders a state: every feature submits into a queue (at full light), which is returned. */
    public class_11659 render(S state) {
        class_11659 queue = new class_11659();
        class_4587 matrices = new class_4587();
        for (class_3887<S, M> f : features) f.method_4199(matrices, queue, 0xF000F0, state, 0, 0);
        return queue;
    }
}
