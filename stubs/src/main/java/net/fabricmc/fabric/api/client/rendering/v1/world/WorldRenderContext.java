// Stand-in for the host (Fabric API): what a world-render listener is handed.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_11658;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public record WorldRenderContext(class_11658 worldState, class_4587 matrices, class_4597 consumers) {
}
