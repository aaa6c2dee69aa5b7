// Stand-in for Minecraft's Level: a dimension, its day and game time, and its side.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceLocation;

public abstract class Level {
    /** Dimensions are keyed by their ResourceLocation here. */
    public static final ResourceLocation f_46428_ = ResourceLocation.fromNamespaceAndPath("minecraft", "overworld");

    private final ResourceLocation dimension;
    private final boolean clientSide;
    public long dayTime;
    public long gameTime;

    protected Level(ResourceLocation dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceLocation m_46472_() {
        return dimension;
    }

    public long m_46468_() {
        return dayTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    /**
     * Only NONE and TNT here; Minecraft also has BLOCK and MOB.
     */
    public enum ExplosionInteraction {
        NONE,
        TNT
    }
}
