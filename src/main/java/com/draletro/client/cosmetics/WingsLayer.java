package com.draletro.client.cosmetics;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_3887;
import net.minecraft.class_591;

/** Draws the wings. Not written yet. */
@Environment(EnvType.CLIENT)
public class WingsLayer extends class_3887<class_10055, class_591> {
    public WingsLayer(class_1007<?> renderer) {
        super(renderer);
    }

    @Override
    public void render(List<Object> queue, class_10055 state, float limbAngle, float limbDistance) {}
}
