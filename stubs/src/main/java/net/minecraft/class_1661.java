// Stand-in for the host (Minecraft 1.21.11): PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 feet/legs/chest/head, 40 offhand.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> stacks = class_2371.method_10213(41, class_1799.field_8037);
    private int selected;

    @Override public class_1799 method_5438(int slot) { return stacks.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    public class_1799 method_7391() { return stacks.get(selected); }
    public int method_67532() { return selected; }
    public void method_61496(int slot) { selected = slot; }

    public int method_7376() {
        for (int i = 0; i < 36; i++) if (stacks.get(i).method_7960()) return i;
        return -1;
    }

    static int slotOf(class_1304 slot) {
        return switch (slot) {
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
            case field_6171 -> 40;
            default -> -1;
        };
    }
}
