// Stand-in for Minecraft's ServerPlayer: alive or not, spectating or not, and the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public final class ServerPlayer extends Entity {
    public final String name;
    public final List<Component> messages = new ArrayList<>();
    public boolean alive = true;
    public boolean spectator;

    public ServerPlayer(String name, double x, double y, double z) {
        this.name = name;
        m_6034_(x, y, z);
    }

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_5833_() {
        return spectator;
    }

    /**
     * Ignores actionBar, which Minecraft shows over the hotbar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
