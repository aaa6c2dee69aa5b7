// Stand-in for Minecraft's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(m_85850_().pose)));
    }

    public void m_252781_(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    public void m_85849_() {
        poses.pop();
    }

    /**
     * Holds only the position matrix; the game's Pose also carries a normal matrix.
     */
    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
