// Stand-in for Minecraft's RenderSystem: holds the render state that it is set to.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static boolean blend;
    public static boolean cull = true;
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static String shader;
    public static final ResourceLocation[] TEXTURES = new ResourceLocation[12];
    public static float[] colour = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    // There is only one blend function here, so choosing the default changes nothing.
    public static void defaultBlendFunc() {}

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void depthMask(boolean write) {
        depthMask = write;
    }

    /**
     * Records the shader's name, where the game's RenderSystem takes a shader instance and binds
     * it.
     */
    public static void setShader(Supplier<String> supplier) {
        shader = supplier.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES[unit] = texture;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        colour = new float[] {red, green, blue, alpha};
    }
}
