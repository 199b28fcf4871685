package com.draletro.client.mixin;

import com.draletro.client.cosmetics.Cosmetics;
import com.draletro.client.cosmetics.WingsLayer;
import com.draletro.client.module.modules.HideArmor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Swaps the local player's cape/elytra texture for the user's own (resolved in
 * Cosmetics). Runs at the tail of updateRenderState so we override whatever
 * was set earlier in the method.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class AvatarRendererMixin {

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void lightaddon$cape(class_11890 entity, class_10055 state, float partialTick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        HideArmor.INSTANCE.apply(state, entity == mc.field_1724);
        ((WingsLayer.LocalPlayerState) state).lightaddon$setLocal(entity == mc.field_1724);
        if (!Cosmetics.cape() || entity != mc.field_1724 || state.field_53520 == null) return;

        class_8685 s = state.field_53520;
        state.field_53520 = new class_8685(
                s.comp_1626(), Cosmetics.CAPE, Cosmetics.ELYTRA, s.comp_1629(), s.comp_1630());
        state.field_53532 = !state.field_53333;
    }
}
