// Stand-in for the host (Minecraft 1.21.11): Screen.
package net.minecraft;

public class class_437 implements class_364, class_4068 {
    protected final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    /** Escape closes the screen. */
    @Override
    public boolean method_25404(class_11908 input) {
        // Escape always closes here, whereas the game's Screen first asks shouldCloseOnEsc and
        // also handles Tab and arrow focus keys.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }
}
