package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

/** Marks invisible players so they can be picked out, and highlights them through walls. */
@Environment(EnvType.CLIENT)
public class SeeInvis extends Module {

    public static final SeeInvis INSTANCE = new SeeInvis();

    private SeeInvis() {
        super("See Invis Players", "Shows invisible players see-through with an Invis tag", Category.RENDER);
    }

    /** Whether an invisible player should be revealed (drawn through walls). */
    public boolean reveals(class_1657 player) {
        return isEnabled() && player.method_5767();
    }

    /** Prefixes an invisible player's name tag with a coloured "Invis" marker. */
    public class_2561 decorate(class_1657 player, class_2561 name) {
        if (!reveals(player) || name == null) return name;
        return class_2561.method_43470("Invis ")
                .method_27695(class_124.field_1080, class_124.field_1056)
                .method_10852(name);
    }
}
