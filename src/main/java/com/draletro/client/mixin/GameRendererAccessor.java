package com.draletro.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the game's own per-frame FOV calculation, which is private. */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererAccessor {

    @Invoker("method_3196")
    float lightaddon$getFov(class_4184 camera, float partialTick, boolean useFovSetting);
}
