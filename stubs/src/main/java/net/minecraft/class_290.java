// Stand-in for the host (Minecraft 1.21.11): VertexFormats.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public class class_290 {
    public static final VertexFormat field_1576 = new VertexFormat("position_color");
}
