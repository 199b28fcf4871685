package com.draletro.client.setting;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

/** A button that opens a sub-screen. */
@Environment(EnvType.CLIENT)
public class ButtonSetting extends Setting {
    private final String label;
    /**
     * Receives the screen to return to and returns the sub-screen.
     */
    private final Function<class_437, class_437> opener;

    public ButtonSetting(String name, String label, Function<class_437, class_437> opener) {
        super(name);
        this.label = label;
        this.opener = opener;
    }

    public String getLabel() { return label; }

    /** Builds the sub-screen; the parent is the screen to return to. */
    public class_437 open(class_437 parent) {
        // Each call runs the opener again.
        return opener.apply(parent);
    }
}
