package com.draletro.client.mixin;

import com.draletro.client.module.modules.Freelook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the crosshair while free-looking. */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiMixin {

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void lightaddon$hideCrosshair(CallbackInfo ci) {
        if (Freelook.INSTANCE.active()) ci.cancel();
    }
}
