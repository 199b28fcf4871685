// Stand-in for the host (Minecraft 1.21.11): Window: a hidden GLFW window on GLFW's null platform (no display), so GLFW calls on its handle work; scaled size as the game computes it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private long handle;
    /**
     * Fixed here; Minecraft takes the size from the window on resize.
     */
    public int width = 1920, height = 1080;
    public double scaleFactor = 2;

    public long method_4490() {
        if (handle == 0) {
            GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
            if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        }
        return handle;
    }

    public double method_4495() { return scaleFactor; }
    public int method_4489() { return width; }
    public int method_4506() { return height; }
    public int method_4486() { return (int) Math.ceil(width / scaleFactor); }
    public int method_4502() { return (int) Math.ceil(height / scaleFactor); }
}
