// Stand-in for Minecraft's KeyMapping: a named key and whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public final class KeyMapping {
    public final String name;
    public final InputConstants.Type type;
    public final int key;
    public final String category;
    public boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }
}
