package com.draletro.client.mixin;

import com.draletro.client.module.modules.Freecam;
import com.draletro.client.module.modules.Freelook;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two things: re-targets picking onto the player while Freecam is on, and
 * skips the hand render while free-looking.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @WrapOperation(method = "method_3190", require = 0,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_1560()Lnet/minecraft/class_1297;"))
    private class_1297 lightaddon$pickFromPlayer(class_310 mc, Operation<class_1297> original) {
        return Freecam.INSTANCE.active() ? mc.field_1724 : original.call(mc);
    }

    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void lightaddon$hideHands(CallbackInfo ci) {
        if (Freelook.INSTANCE.active()) ci.cancel();
    }

}
