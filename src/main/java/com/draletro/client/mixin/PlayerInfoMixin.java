package com.draletro.client.mixin;

import com.draletro.client.module.modules.SkinProtect;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces a player entry's skin with SkinProtect's fake skin whenever one is
 * provided for that player's profile id.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public abstract class PlayerInfoMixin {

    @Inject(method = "method_52810", at = @At("HEAD"), cancellable = true)
    private void lightaddon$fakeSkin(CallbackInfoReturnable<class_8685> cir) {
        class_8685 fake = SkinProtect.INSTANCE.fakeSkinFor(((class_640) (Object) this).method_2966().id());
        if (fake != null) cir.setReturnValue(fake);
    }
}
