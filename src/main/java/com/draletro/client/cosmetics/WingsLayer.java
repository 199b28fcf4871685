package com.draletro.client.cosmetics;

import com.draletro.LightAddon;
import com.draletro.client.config.Config;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_591;

/** Draws the wings on the local player while they are switched on. */
@Environment(EnvType.CLIENT)
public class WingsLayer extends class_3887<class_10055, class_591> {
    private static final class_2960 TEXTURE = LightAddon.id("textures/cosmetics/wings.png");

    /** Added to the player render state by PlayerRenderStateMixin. */
    public interface LocalPlayerState {
        boolean lightaddon$isLocal();

        void lightaddon$setLocal(boolean local);
    }

    public WingsLayer(class_1007<?> renderer) {
        super(renderer);
    }

    @Override
    public void render(List<Object> queue, class_10055 state, float limbAngle, float limbDistance) {
        if (!Config.get().wingsOn || !((LocalPlayerState) state).lightaddon$isLocal()) return;
        queue.add(TEXTURE);
    }
}
