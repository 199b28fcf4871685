package com.draletro.client.mixin;

import com.draletro.client.cosmetics.WingsLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Lets a player's render state remember whether it is the local player's (set by AvatarRendererMixin). */
@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public abstract class PlayerRenderStateMixin implements WingsLayer.LocalPlayerState {
    @Unique
    private boolean lightaddon$local;

    @Override
    public boolean lightaddon$isLocal() {
        return lightaddon$local;
    }

    @Override
    public void lightaddon$setLocal(boolean local) {
        lightaddon$local = local;
    }
}
