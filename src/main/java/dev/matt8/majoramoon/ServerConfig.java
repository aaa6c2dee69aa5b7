/*
 * Declares the server settings for the Final Day: asteroid explosion power, wave size, the wave
 * interval at the start of the day and near its end, and the strength, fire and terrain damage of
 * the impact explosion. ServerEvents reads these values each time it uses them, and SPEC is built
 * last, after every value is defined.
 */
package dev.matt8.majoramoon;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue ASTEROID_EXPLOSION_POWER = BUILDER
            .comment("Explosion power of each Final Day asteroid. Vanilla Ghast fireballs use 1.")
            .defineInRange("asteroidExplosionPower", 4, 1, 12);

    public static final ForgeConfigSpec.IntValue ASTEROIDS_PER_WAVE = BUILDER
            .comment("Number of asteroids launched in each wave.")
            .defineInRange("asteroidsPerWave", 1, 1, 8);

    public static final ForgeConfigSpec.IntValue FIRST_WAVE_INTERVAL = BUILDER
            .comment("Ticks between asteroid waves at the start of the Final Day. 20 ticks = 1 second.")
            .defineInRange("firstWaveInterval", 160, 20, 1200);

    /**
     * The two ranges overlap, so a final interval above the first is accepted here;
     * ServerEvents.asteroidInterval caps it at the first interval.
     */
    public static final ForgeConfigSpec.IntValue FINAL_WAVE_INTERVAL = BUILDER
            .comment("Ticks between asteroid waves near zero. Must not be greater than firstWaveInterval.")
            .defineInRange("finalWaveInterval", 30, 10, 1200);

    public static final ForgeConfigSpec.DoubleValue FINAL_EXPLOSION_POWER = BUILDER
            .comment("Power of the moon-impact explosion when the countdown reaches zero.")
            .defineInRange("finalExplosionPower", 18.0, 1.0, 100.0);

    public static final ForgeConfigSpec.BooleanValue FINAL_EXPLOSION_FIRE = BUILDER
            .comment("Whether the moon-impact explosion starts fires.")
            .define("finalExplosionFire", true);

    /**
     * When false, ServerEvents passes ExplosionInteraction.NONE instead of TNT.
     */
    public static final ForgeConfigSpec.BooleanValue FINAL_EXPLOSION_BLOCK_DAMAGE = BUILDER
            .comment("Whether the moon-impact explosion destroys terrain.")
            .define("finalExplosionBlockDamage", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {}
}
