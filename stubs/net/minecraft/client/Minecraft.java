// Stand-in for Minecraft's client: the level, options and font that the game sets.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public Options f_91066_;
    public Font f_91062_;

    private Minecraft() {}

    /**
     * Never null here; Minecraft's is null until the client is built.
     */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
