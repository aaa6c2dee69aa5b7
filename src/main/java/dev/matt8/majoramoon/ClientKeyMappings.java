/*
 * Defines the key that reveals the countdown, defaulting to GLFW_KEY_M under the mod's own key
 * category. The key is registered when RegisterKeyMappingsEvent fires on the client mod bus.
 * ClientEvents.renderHud polls this same static instance on every frame.
 */
package dev.matt8.majoramoon;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = MajoraMoonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeyMappings {
    public static final KeyMapping SHOW_COUNTDOWN = new KeyMapping(
            "key.majoramoon.show_countdown",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_M,
            "key.categories.majoramoon");

    private ClientKeyMappings() {}

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SHOW_COUNTDOWN);
    }
}
