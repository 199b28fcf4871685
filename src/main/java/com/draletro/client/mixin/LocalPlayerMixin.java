package com.draletro.client.mixin;

import com.draletro.client.module.modules.NoFall;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps LocalPlayer#sendPosition for NoFall: it is called before the position
 * is sent and again afterwards, so it can change and then restore the
 * player's state around the outgoing packet.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Inject(method = "method_3136", at = @At("HEAD"))
    private void lightaddon$noFall(CallbackInfo ci) {
        NoFall.INSTANCE.beforeSendPosition((class_746) (Object) this);
    }

    @Inject(method = "method_3136", at = @At("TAIL"))
    private void lightaddon$noFallRestore(CallbackInfo ci) {
        NoFall.INSTANCE.afterSendPosition((class_746) (Object) this);
    }
}
