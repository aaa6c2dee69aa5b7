// Stand-in for Forge's RenderGuiEvent: the GUI drawn over a frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public final class RenderGuiEvent {
    private RenderGuiEvent() {}

    /**
     * A plain record here, not an event subclass as in Forge.
     */
    public record Post(GuiGraphics graphics, Window window, float partialTick) {
        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        public Window getWindow() {
            return window;
        }

        public float getPartialTick() {
            return partialTick;
        }
    }
}
