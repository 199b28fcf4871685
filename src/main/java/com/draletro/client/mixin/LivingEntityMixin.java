package com.draletro.client.mixin;

import com.draletro.client.module.modules.SwingSpeed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the local player's arm-swing animation length by adjusting the value
 * returned from method_6028 (the swing duration).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_6028", at = @At("RETURN"), cancellable = true, require = 0)
    private void lightaddon$swingSpeed(CallbackInfoReturnable<Integer> cir) {
        if (SwingSpeed.INSTANCE.isEnabled() && (Object) this == class_310.method_1551().field_1724)
            cir.setReturnValue(SwingSpeed.INSTANCE.apply(cir.getReturnValue()));
    }
}
