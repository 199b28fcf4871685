package com.draletro.client.mixin;

import com.draletro.client.module.modules.Freecam;
import com.draletro.client.module.modules.Freelook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets Freecam and Freelook aim independently of the player. While either is
 * active, the local player's Entity#turn is redirected to it and cancelled, so
 * the player's own rotation stays unchanged.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void lightaddon$freecamTurn(double dx, double dy, CallbackInfo ci) {
        if ((Object) this != class_310.method_1551().field_1724) return;
        // Freecam takes priority over Freelook
        if (Freecam.INSTANCE.active()) {
            Freecam.INSTANCE.turn(dx, dy);
            ci.cancel();
        } else if (Freelook.INSTANCE.active()) {
            Freelook.INSTANCE.turn(dx, dy);
            ci.cancel();
        }
    }
}
