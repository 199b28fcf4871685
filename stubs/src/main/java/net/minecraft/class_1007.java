// Stand-in for the host (Minecraft 1.21.11): PlayerEntityRenderer (AvatarRenderer): fills a player's render state.
package net.minecraft;

public class class_1007<T extends class_11890> extends class_922<T, class_10055, class_591> {
    public class_1007() {
        super(new class_591());
    }

    public class_10055 createState(T entity, float tickDelta) {
        class_10055 s = new class_10055();
        method_62604(entity, s, tickDelta);
        return s;
    }

    /**
     * Fills only these fields; the game's renderer also runs the parent update and sets many more.
     */
    public void method_62604(class_11890 entity, class_10055 state, float tickDelta) {
        state.field_53333 = entity.method_5767();
        state.field_55309 = entity.method_6118(class_1304.field_6169);
        state.field_53418 = entity.method_6118(class_1304.field_6174);
        state.field_53419 = entity.method_6118(class_1304.field_6172);
        state.field_53420 = entity.method_6118(class_1304.field_6166);
        state.field_53520 = entity instanceof class_742 p ? p.method_52814() : null;
        state.field_53532 = true;
    }
}
