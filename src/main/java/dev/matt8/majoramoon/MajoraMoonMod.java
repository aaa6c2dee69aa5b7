/*
 * Mod entry point whose constructor registers ClientConfig.SPEC as the client config and
 * ServerConfig.SPEC as the server config, each under its own file name; the event classes read
 * their values later.
 */
package dev.matt8.majoramoon;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MajoraMoonMod.MOD_ID)
public final class MajoraMoonMod {
    public static final String MOD_ID = "majoramoon";

    public MajoraMoonMod(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "majoramoon-client.toml");
        context.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC, "majoramoon-server.toml");
    }
}
