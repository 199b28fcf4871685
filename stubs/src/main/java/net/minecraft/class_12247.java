// Stand-in for the host (Minecraft 1.21.11): RenderSetup: the pipeline a render layer draws with.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_12247 {
    public final RenderPipeline pipeline;

    private class_12247(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public static class_12248 method_75927(RenderPipeline pipeline) { return new class_12248(pipeline); }

    public static class class_12248 {
        private final RenderPipeline pipeline;

        class_12248(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public class_12247 method_75938() { return new class_12247(pipeline); }
    }
}
