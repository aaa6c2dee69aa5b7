// Stand-in for Minecraft's GameRenderer: shaders are known by name here.
package net.minecraft.client.renderer;

public final class GameRenderer {
    private GameRenderer() {}

    public static String m_172817_() {
        return "position_tex";
    }
}
