package com.draletro.client.cosmetics;

import com.draletro.LightAddon;
import com.draletro.client.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_563;
import net.minecraft.class_591;

/** Draws the wings (an elytra-shaped model with the mod's texture) on the local player while they are switched on. */
@Environment(EnvType.CLIENT)
public class WingsLayer extends class_3887<class_10055, class_591> {
    private static final class_2960 TEXTURE = LightAddon.id("textures/cosmetics/wings.png");

    /** Added to the player render state by PlayerRenderStateMixin. */
    public interface LocalPlayerState {
        boolean lightaddon$isLocal();

        void lightaddon$setLocal(boolean local);
    }

    private final class_563 model = new class_563(class_563.method_31994().method_32109());

    public WingsLayer(class_1007<?> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        if (!Config.get().wingsOn || !((LocalPlayerState) state).lightaddon$isLocal()) return;
        model.method_17079(state);
        method_23196(model, TEXTURE, matrices, queue, light, state, -1, 0);
    }
}
