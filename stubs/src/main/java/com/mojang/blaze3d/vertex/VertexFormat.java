// Stand-in for the host (Minecraft's blaze3d): a vertex layout and its draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    public enum class_5596 {
        field_27382, field_29344
    }
}
