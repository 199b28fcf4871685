package com.draletro.client.mixin;

import com.draletro.client.module.modules.TotemCounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds pop counts to the rendered names in the tab list.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerTabOverlayMixin {

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void lightaddon$totemPops(class_640 info, CallbackInfoReturnable<class_2561> cir) {
        cir.setReturnValue(TotemCounter.INSTANCE.decorate(info.method_2966().id(), cir.getReturnValue()));
    }
}
