// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {}

    /**
     * Forge also has COMMON.
     */
    public enum Type {
        CLIENT,
        SERVER
    }
}
