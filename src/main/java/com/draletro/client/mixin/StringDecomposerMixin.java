package com.draletro.client.mixin;

import com.draletro.client.module.modules.FakeStats;
import com.draletro.client.module.modules.NameProtect;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5223;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Passes every shown text segment, in drawing order, through Name Protect and Fake Stats. */
@Environment(EnvType.CLIENT)
@Mixin(class_5223.class)
public abstract class StringDecomposerMixin {

    @ModifyVariable(method = "method_27473", at = @At("HEAD"), argsOnly = true)
    private static String lightaddon$replace(String text) {
        return FakeStats.INSTANCE.replace(NameProtect.INSTANCE.replace(text));
    }
}
