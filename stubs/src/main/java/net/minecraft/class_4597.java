// Stand-in for the host (Minecraft 1.21.11): VertexConsumerProvider: buffers per render layer that record their vertices (x, y, z, argb) instead of drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix3x2fc;
import org.joml.Matrix4fc;
import org.joml.Vector2f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /** Records vertices: each is {x, y, z, argb as float bits}. */
    class Recorder implements class_4588 {
        public final List<float[]> vertices = new ArrayList<>();

        @Override
        public class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
            Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
            vertices.add(new float[]{p.x, p.y, p.z, 0});
            return this;
        }

        @Override
        public class_4588 method_70815(Matrix3x2fc pose, float x, float y) {
            Vector2f p = pose.transformPosition(new Vector2f(x, y));
            vertices.add(new float[]{p.x, p.y, 0, 0});
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            vertices.get(vertices.size() - 1)[3] = Float.intBitsToFloat(argb);
            return this;
        }

        public int color(int vertex) { return Float.floatToRawIntBits(vertices.get(vertex)[3]); }
    }

    class class_4598 implements class_4597 {
        /** What each layer was handed so far, drawn or not. */
        public final Map<class_1921, Recorder> buffers = new LinkedHashMap<>();
        public final List<class_1921> drawn = new ArrayList<>();

        @Override public class_4588 method_73477(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new Recorder()); }
        /**
         * Only notes the layer; unlike the game, the buffer is neither drawn nor cleared.
         */
        public void method_22994(class_1921 layer) { drawn.add(layer); }
    }
}
