package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Raises gamma while active so dark areas become visible.
 */
@Environment(EnvType.CLIENT)
public class Fullbright extends Module {

    public static final Fullbright INSTANCE = new Fullbright();

    /** Gamma used while fullbright is active (higher = brighter). */
    public static final double GAMMA = 16.0;

    private Fullbright() {
        super("Fullbright", "See everything, even at night and in caves", Category.RENDER);
    }
}
