// Stand-in for the host (Fabric Loader): names Knot's Mixin service to Mixin.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceKnotBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Knot"; }
    @Override public String getServiceClassName() { return MixinServiceKnot.class.getName(); }
    @Override public void bootstrap() {}
}
