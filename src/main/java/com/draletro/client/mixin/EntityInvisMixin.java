package com.draletro.client.mixin;

import com.draletro.client.module.modules.SeeInvis;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The actual See Invis effect: makes invisible players report visible, so the
 * entity renderer draws them like any other player. Players only — other
 * entities keep their own invisibility rules.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityInvisMixin {

    @Inject(method = "method_5756", at = @At("HEAD"), cancellable = true)
    private void lightaddon$seeInvis(class_1657 viewer, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1657 p && SeeInvis.INSTANCE.reveals(p)) cir.setReturnValue(false);
    }
}
