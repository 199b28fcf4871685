// Stand-in for the host (Minecraft 1.21.11): ScreenRect.
package net.minecraft;

import org.joml.Matrix3x2fc;
import org.joml.Vector2f;

public record class_8030(int left, int top, int width, int height) {
    public class_8030 method_49701(class_8030 o) {
        int x0 = Math.max(left, o.left), y0 = Math.max(top, o.top);
        int x1 = Math.min(left + width, o.left + o.width), y1 = Math.min(top + height, o.top + o.height);
        return x0 < x1 && y0 < y1 ? new class_8030(x0, y0, x1 - x0, y1 - y0) : null;
    }

    public class_8030 method_71523(Matrix3x2fc m) {
        Vector2f a = m.transformPosition(new Vector2f(left, top)), b = m.transformPosition(new Vector2f(left + width, top + height));
        int x0 = (int) Math.floor(Math.min(a.x, b.x)), y0 = (int) Math.floor(Math.min(a.y, b.y));
        int x1 = (int) Math.ceil(Math.max(a.x, b.x)), y1 = (int) Math.ceil(Math.max(a.y, b.y));
        return new class_8030(x0, y0, x1 - x0, y1 - y0);
    }
}
