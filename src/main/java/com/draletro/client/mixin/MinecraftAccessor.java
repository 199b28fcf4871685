package com.draletro.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes Minecraft's private rightClickDelay so it can be changed.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface MinecraftAccessor {

    @Accessor("field_1752")
    void lightaddon$setRightClickDelay(int delay);
}
