/*
 * Declares the client settings on one ForgeConfigSpec builder and freezes them into SPEC, which
 * MajoraMoonMod registers as the client config. ClientEvents reads the three switches while
 * drawing the sky and HUD, and it uses the two sizes as the moon's half-width at the start and end
 * of the cycle. defineInRange keeps each size inside its bounds, and SPEC is built last, after
 * every value is defined.
 */
package dev.matt8.majoramoon;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue SHOW_MOON = BUILDER
            .comment("Render the Majora moon in the Overworld sky.")
            .define("showMoon", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_COUNTDOWN = BUILDER
            .comment("Allow the three-day countdown to be shown while its key is held.")
            .define("showCountdown", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_DAWN_TITLES = BUILDER
            .comment("Show a Majora-style title at the dawn of each day.")
            .define("showDawnTitles", true);

    public static final ForgeConfigSpec.DoubleValue STARTING_MOON_SIZE = BUILDER
            .comment("Moon half-size at the beginning of the First Day.")
            .defineInRange("startingMoonSize", 12.0, 4.0, 40.0);

    public static final ForgeConfigSpec.DoubleValue FINAL_MOON_SIZE = BUILDER
            .comment("Moon half-size near the end of the Final Day.")
            .defineInRange("finalMoonSize", 56.0, 20.0, 90.0);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ClientConfig() {}
}
