// Stand-in for the host (Minecraft 1.21.11): RenderPipelines.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

public class class_10799 {
    public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet(class_290.field_1576, VertexFormat.class_5596.field_27382);
    public static final RenderPipeline field_56879 = RenderPipeline.builder(field_56860).withLocation(class_2960.method_60656("pipeline/gui")).build();
    /**
     * Has no snippet, unlike the game's pipeline at this location.
     */
    public static final RenderPipeline field_56883 = RenderPipeline.builder().withLocation(class_2960.method_60656("pipeline/gui_textured")).build();
}
