package com.draletro.client.mixin;

import com.draletro.client.module.modules.MaceSwap;
import com.draletro.client.module.modules.StopCrystal;
import com.draletro.client.module.modules.TargetHud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts entity attacks so Stop Crystal can block them, then notifies
 * TargetHud and lets MaceSwap handle (and possibly cancel) the attack.
 *
 * Also lets Stop Crystal refuse block interactions for a given hand.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void lightaddon$attack(class_1657 player, class_1297 target, CallbackInfo ci) {
        if (StopCrystal.INSTANCE.blocksAttack(target)) { ci.cancel(); return; }
        TargetHud.INSTANCE.onAttack(target);
        if (MaceSwap.INSTANCE.onAttack(player, target)) ci.cancel();
    }

    @Inject(method = "method_2896", at = @At("HEAD"), cancellable = true)
    private void lightaddon$stopCrystalPlace(class_746 player, class_1268 hand, class_3965 hit,
                                             CallbackInfoReturnable<class_1269> cir) {
        if (StopCrystal.INSTANCE.blocksPlace(hand))
            cir.setReturnValue(class_1269.field_5814);
    }
}
