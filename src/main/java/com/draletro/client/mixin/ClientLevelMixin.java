package com.draletro.client.mixin;

import com.draletro.client.esp.BlockEspTracker;
import com.draletro.client.esp.SpawnerTracker;
import com.draletro.client.esp.SusChunkTracker;
import com.draletro.client.module.modules.SpawnerProtect;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeds live block updates into the ESP trackers and Spawner Protect.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

    /** Client-side notification that a single block in this level changed. */
    @Inject(method = "method_8413", at = @At("HEAD"))
    private void lightaddon$onBlockUpdated(class_2338 pos, class_2680 oldState, class_2680 newState, int flags, CallbackInfo ci) {
        BlockEspTracker.onBlockChanged(pos, newState);
        SpawnerTracker.onBlockChanged(pos, newState);
        SusChunkTracker.onBlockChanged(pos, oldState, newState);
        SpawnerProtect.INSTANCE.onBlockChanged(pos, oldState, newState);
    }
}
