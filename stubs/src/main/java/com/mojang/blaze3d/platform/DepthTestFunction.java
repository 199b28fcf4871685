// Stand-in for the host (Minecraft's blaze3d): depth test modes named by pipelines.
package com.mojang.blaze3d.platform;

public enum DepthTestFunction {
    NO_DEPTH_TEST, LEQUAL_DEPTH_TEST
}
