// Stand-in for Minecraft's ClientLevel: the client side's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class ClientLevel extends Level {
    public ClientLevel(ResourceLocation dimension) {
        super(dimension, true);
    }
}
