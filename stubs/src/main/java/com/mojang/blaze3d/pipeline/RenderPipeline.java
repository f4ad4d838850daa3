// Stands in for the host (Minecraft): a render pipeline, named only.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
