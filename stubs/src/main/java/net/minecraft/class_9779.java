// Stand-in for the host (Minecraft 1.21.11): RenderTickCounter.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);

    record Fixed(float tickDelta) implements class_9779 {
        @Override public float method_60637(boolean ignoreFreeze) { return tickDelta; }
    }
}
