// Stand-in for Forge's FMLJavaModLoadingContext: records each config registered.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class FMLJavaModLoadingContext {
    public final List<Config> configs = new ArrayList<>();

    /**
     * Only records the call, and no ModConfig or file is made.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new Config(type, spec, fileName));
    }

    public record Config(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {}
}
