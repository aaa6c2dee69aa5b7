// Stand-in for Minecraft's GuiGraphics: records each fill and each centred string.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();

    public void m_280509_(int left, int top, int right, int bottom, int colour) {
        fills.add(new Fill(left, top, right, bottom, colour));
    }

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        // Records the given x, the centre, rather than the left edge the game draws from.
        strings.add(new Text(text.text(), x, y, colour));
    }

    public record Fill(int left, int top, int right, int bottom, int colour) {}

    public record Text(String text, int x, int y, int colour) {}
}
