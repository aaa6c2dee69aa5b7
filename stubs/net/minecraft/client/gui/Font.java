// Stand-in for Minecraft's Font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    public int m_92852_(Component text) {
        return text.text().length() * 6;
    }
}
