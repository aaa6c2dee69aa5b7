// Stand-in for Minecraft's BufferBuilder: records each vertex transformed by its matrix, with its UV.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class BufferBuilder {
    private final List<float[]> vertices = new ArrayList<>();
    private final Vector3f position = new Vector3f();
    private float u;
    private float v;

    /**
     * Mode and format are ignored; Minecraft's begin throws if a buffer is already being built.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        pose.transformPosition(x, y, z, position);
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public void m_5752_() {
        vertices.add(new float[] {position.x, position.y, position.z, u, v});
    }

    public RenderedBuffer m_231175_() {
        return new RenderedBuffer(List.copyOf(vertices));
    }

    /** Each vertex is x, y, z, u, v. */
    public record RenderedBuffer(List<float[]> vertices) {}
}
