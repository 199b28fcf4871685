package com.draletro.client.mixin;

import com.draletro.client.module.modules.TimeChanger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the day time reported by the client level data
 * (ClientLevel.Data#method_217) while TimeChanger is enabled.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_638$class_5271")
public abstract class ClientLevelDataMixin {

    @Inject(method = "method_217", at = @At("HEAD"), cancellable = true)
    private void lightaddon$timeChanger(CallbackInfoReturnable<Long> cir) {
        if (TimeChanger.INSTANCE.isEnabled()) {
            cir.setReturnValue(TimeChanger.INSTANCE.dayTime());
        }
    }
}
