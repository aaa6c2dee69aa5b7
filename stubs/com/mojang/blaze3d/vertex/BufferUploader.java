// Stand-in for Minecraft's BufferUploader: records each drawn buffer with the shader texture and colour of that moment.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    public static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {}

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Draw(buffer.vertices(), RenderSystem.TEXTURES[0], RenderSystem.colour.clone()));
    }

    public record Draw(List<float[]> vertices, ResourceLocation texture, float[] colour) {}
}
