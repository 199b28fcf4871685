package com.draletro.client.mixin;

import com.draletro.client.module.modules.Freecam;
import com.draletro.client.module.modules.Freelook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Positions and aims the camera from Freecam's interpolated values, or from
 * Freelook's own yaw/pitch, after the camera's own setup. While either is
 * active the camera also reports itself as detached so the player is drawn.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void lightaddon$freecam(class_1937 level, class_1297 entity, boolean detached, boolean mirror, float partialTick, CallbackInfo ci) {
        Freecam fc = Freecam.INSTANCE;
        if (fc.active()) {
            method_19325(fc.lerpYaw(partialTick), fc.lerpPitch(partialTick));
            method_19327(fc.lerpX(partialTick), fc.lerpY(partialTick), fc.lerpZ(partialTick));
        } else if (Freelook.INSTANCE.active() && entity != null) {
            Freelook fl = Freelook.INSTANCE;
            method_19325(fl.yaw(), fl.pitch());
            class_243 p = fl.cameraPos(entity, partialTick);
            method_19327(p.field_1352, p.field_1351, p.field_1350);
        }
    }

    @Inject(method = "method_19333", at = @At("HEAD"), cancellable = true)
    private void lightaddon$showSelf(CallbackInfoReturnable<Boolean> cir) {
        if (Freecam.INSTANCE.active() || Freelook.INSTANCE.active()) cir.setReturnValue(true);
    }
}
