// Stand-in for the host (Minecraft 1.21.11): DrawContext. Nothing is rasterised: what is drawn is recorded (texts, rectangles, items, textures, GUI elements), positions in GUI pixels.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record Text(String text, float x, float y, int color) {}
    public record Rect(float x0, float y0, float x1, float y1, int color) {}
    public record Item(class_1799 stack, float x, float y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Rect> rects = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();
    /** Widened by the mod's access widener. */
    public final class_11246 field_59826 = new class_11246();
    /** Widened by the mod's access widener. */
    public final class_8214 field_44659 = new class_8214();

    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(64);

    public class_332(class_310 client) {
        this.client = client;
    }

    public Matrix3x2fStack method_51448() { return matrices; }
    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }

    private Vector2f at(float x, float y) { return matrices.transformPosition(new Vector2f(x, y)); }

    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        Vector2f a = at(x0, y0), b = at(x1, y1);
        rects.add(new Rect(a.x, a.y, b.x, b.y, color));
    }

    /**
     * Records a plain fill in the top color only; the game's gradient toward the bottom color is
     * dropped.
     */
    public void method_25296(int x0, int y0, int x1, int y1, int top, int bottom) { method_25294(x0, y0, x1, y1, top); }

    public void method_51433(class_327 font, String s, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored; only the laid-out text, transformed position and color are
        // recorded.
        Vector2f p = at(x, y);
        texts.add(new Text(font.layout(s), p.x, p.y, color));
    }

    public void method_51439(class_327 font, class_2561 t, int x, int y, int color, boolean shadow) {
        Vector2f p = at(x, y);
        texts.add(new Text(font.layout(t), p.x, p.y, color));
    }

    public void method_25300(class_327 font, String s, int cx, int y, int color) {
        method_51433(font, s, cx - font.method_1727(s) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        Vector2f p = at(x, y);
        items.add(new Item(stack, p.x, p.y));
    }

    /**
     * Texture draws record only the identifier; position, UV, size and color are dropped rather
     * than drawn.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 tex, int x, int y, float u, float v, int w, int h, int tw, int th) { textures.add(tex); }
    public void method_25291(RenderPipeline pipeline, class_2960 tex, int x, int y, float u, float v, int w, int h, int tw, int th, int color) { textures.add(tex); }

    public void method_44379(int x0, int y0, int x1, int y1) {
        field_44659.push(new class_8030(x0, y0, x1 - x0, y1 - y0).method_71523(matrices));
    }

    public void method_44380() { field_44659.pop(); }

    /** Every text drawn so far, joined, for looking things up. */
    public String allText() {
        StringBuilder b = new StringBuilder();
        for (Text t : texts) b.append(t.text()).append('\n');
        return b.toString();
    }

    public static class class_8214 {
        private final Deque<class_8030> stack = new ArrayDeque<>();

        void push(class_8030 r) {
            class_8030 top = stack.peekLast();
            class_8030 clip = top == null ? r : top.method_49701(r);
            stack.addLast(clip == null ? new class_8030(0, 0, 0, 0) : clip);
        }

        void pop() { stack.pollLast(); }

        public class_8030 method_70863() { return stack.peekLast(); }
    }
}
