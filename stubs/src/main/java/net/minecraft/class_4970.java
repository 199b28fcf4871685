// Stand-in for the host (Minecraft 1.21.11): AbstractBlock and its state.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    public abstract class_1792 method_8389();

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, Map<class_2769<?>, Comparable<?>> properties) {
            super(owner, properties);
        }

        public class_2248 method_26204() { return owner; }
        public boolean method_27852(class_2248 block) { return owner == block; }
        public boolean method_26215() { return owner.air; }
        public int method_26213() { return owner.luminance; }
        public float method_26214(class_1922 world, class_2338 pos) { return owner.hardness; }
        /**
         * Every non-air block is a full cube here, while the game asks each block for its own
         * shape.
         */
        public class_265 method_26218(class_1922 world, class_2338 pos) { return owner.air ? class_265.EMPTY : class_265.FULL_CUBE; }
    }
}
