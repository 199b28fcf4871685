package com.draletro.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12247;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the non-public RenderType factory so custom render types can be
 * created from a name and setup.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1921.class)
public interface RenderTypeInvoker {

    @Invoker("method_75940")
    static class_1921 lightaddon$create(String name, class_12247 setup) {
        throw new AssertionError();
    }
}
