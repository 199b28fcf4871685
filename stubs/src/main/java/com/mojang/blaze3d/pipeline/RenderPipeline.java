// Stand-in for the host (Minecraft's blaze3d): a render pipeline is the state a draw uses; kept as plain values.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.class_2960;

public class RenderPipeline {
    public class_2960 location;
    public VertexFormat vertexFormat;
    public VertexFormat.class_5596 drawMode;
    public BlendFunction blend;
    public boolean cull = true;
    public boolean depthWrite = true;
    public DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;

    /**
     * This stub copies only each snippet's vertex format and draw mode, unlike blaze3d, whose
     * builder copies every property a snippet sets.
     */
    public static Builder builder(Snippet... snippets) {
        Builder b = new Builder();
        for (Snippet s : snippets) {
            if (s.vertexFormat != null) b.withVertexFormat(s.vertexFormat, s.drawMode);
        }
        return b;
    }

    public static class Snippet {
        public final VertexFormat vertexFormat;
        public final VertexFormat.class_5596 drawMode;

        public Snippet(VertexFormat vertexFormat, VertexFormat.class_5596 drawMode) {
            this.vertexFormat = vertexFormat;
            this.drawMode = drawMode;
        }
    }

    public static class Builder {
        private final RenderPipeline p = new RenderPipeline();

        public Builder withLocation(class_2960 location) { p.location = location; return this; }
        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) { p.vertexFormat = format; p.drawMode = mode; return this; }
        public Builder withBlend(BlendFunction blend) { p.blend = blend; return this; }
        public Builder withCull(boolean cull) { p.cull = cull; return this; }
        public Builder withDepthWrite(boolean write) { p.depthWrite = write; return this; }
        public Builder withDepthTestFunction(DepthTestFunction f) { p.depthTest = f; return this; }
        /**
         * This stub checks nothing here, unlike blaze3d, whose build throws when the location or a
         * shader is missing.
         */
        public RenderPipeline build() { return p; }
    }
}
