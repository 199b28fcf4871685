package com.draletro.client.mixin;

import com.draletro.client.esp.SusChunkTracker;
import com.draletro.client.module.modules.TotemCounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2663;
import net.minecraft.class_2672;
import net.minecraft.class_2676;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards every entity event packet the client receives to TotemCounter so it
 * can count Totem of Undying pops. Not limited to the local player. Chunk data and
 * light updates go to SusChunkTracker.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {

    @Inject(method = "method_11148", at = @At("TAIL"))
    private void lightaddon$onEntityEvent(class_2663 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            TotemCounter.INSTANCE.onEntityEvent(packet.method_11469(mc.field_1687), packet.method_11470());
        }
    }

    @Inject(method = "method_11128", at = @At("TAIL"))
    private void lightaddon$onChunkData(class_2672 packet, CallbackInfo ci) {
        SusChunkTracker.onPacket(packet);
    }

    @Inject(method = "method_11143", at = @At("TAIL"))
    private void lightaddon$onLightUpdate(class_2676 packet, CallbackInfo ci) {
        SusChunkTracker.onPacket(packet);
    }
}
