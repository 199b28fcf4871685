package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Shows the predicted path and landing point of a thrown ender pearl.
 */
@Environment(EnvType.CLIENT)
public class PearlTrajectory extends Module {

    public static final PearlTrajectory INSTANCE = new PearlTrajectory();

    private PearlTrajectory() {
        super("Pearl Trajectory", "Shows where your ender pearl will land", Category.RENDER);
    }
}
