// Stand-in for Minecraft's ServerLevel: flat ground, its players, and the entities and explosions asked for.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final RandomSource random;
    private final int ground;
    private final int buildLimit;

    public ServerLevel(ResourceLocation dimension, long seed, int ground, int buildLimit) {
        super(dimension, false);
        this.random = new RandomSource(seed);
        this.ground = ground;
        this.buildLimit = buildLimit;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public RandomSource m_213780_() {
        return random;
    }

    // The ground is flat, so every column has the same height.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return ground;
    }

    public int m_151558_() {
        return buildLimit;
    }

    /**
     * Always accepts the entity and returns nothing, where the game's method reports whether it
     * was added.
     */
    public void m_7967_(Entity entity) {
        entities.add(entity);
    }

    /**
     * Records the blast without touching blocks or entities, whereas the game's method also
     * returns the Explosion.
     */
    public void m_255391_(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new Explosion(new Vec3(x, y, z), power, fire, interaction));
    }

    public record Explosion(Vec3 centre, float power, boolean fire, ExplosionInteraction interaction) {}
}
