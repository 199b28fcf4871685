// Stand-in for the host (Minecraft's blaze3d): blending modes named by pipelines.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT
}
