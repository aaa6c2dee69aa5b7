// Stand-in for Forge's RenderLevelStageEvent: one stage of a rendered frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

public record RenderLevelStageEvent(Stage stage, PoseStack poseStack, float partialTick) {
    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /**
     * Forge defines many more stages.
     */
    public enum Stage {
        AFTER_SKY,
        AFTER_WEATHER
    }
}
