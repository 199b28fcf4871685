package com.draletro.client.mixin;

import com.draletro.client.module.modules.Fullbright;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Slice;

/** Lights the lightmap with Fullbright's gamma in place of the gamma option while it is on. */
@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public abstract class LightTextureMixin {

    @ModifyExpressionValue(method = "method_3313",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7172;method_41753()Ljava/lang/Object;"),
            slice = @Slice(from = @At(value = "INVOKE", target = "Lnet/minecraft/class_315;method_42473()Lnet/minecraft/class_7172;")))
    private Object lightaddon$fullbright(Object gamma) {
        return Fullbright.INSTANCE.isEnabled() ? Fullbright.GAMMA : gamma;
    }
}
