package com.draletro.client.mixin;

import com.draletro.client.module.modules.SeeInvis;
import com.draletro.client.module.modules.TotemCounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Decorates player display names with TotemCounter's pop count and then with
 * SeeInvis's marker.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public abstract class PlayerMixin {

    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true)
    private void lightaddon$totemPops(CallbackInfoReturnable<class_2561> cir) {
        class_1657 self = (class_1657) (Object) this;
        class_2561 name = TotemCounter.INSTANCE.decorate(self.method_5667(), cir.getReturnValue());
        cir.setReturnValue(SeeInvis.INSTANCE.decorate(self, name));
    }
}
