/*
 * Draws the client view of the three-day cycle: a textured moon quad in the sky and, on the HUD, a
 * countdown panel and a fading title at each dawn. Both handlers take a MoonCycle.Snapshot of the
 * current level at the frame's partial tick, so the sky and the HUD agree on elapsed time, day and
 * clock. ClientConfig can switch off each element, and the countdown also needs
 * ClientKeyMappings.SHOW_COUNTDOWN to be held. Nothing is kept between frames; every value is
 * recomputed from the level time.
 */
package dev.matt8.majoramoon;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = MajoraMoonMod.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    private static final ResourceLocation MOON_TEXTURE = ResourceLocation.fromNamespaceAndPath(MajoraMoonMod.MOD_ID, "textures/environment/majoras_moon.png");

    private ClientEvents() {}

    @SubscribeEvent
    public static void renderSky(RenderLevelStageEvent event) {
        // Every other stage of this event returns here, so the moon is drawn only at the AFTER_SKY
        // stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY || !ClientConfig.SHOW_MOON.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // Levels whose dimension key differs from Level.f_46428_ get no moon.
        if (level == null || !level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        MoonCycle.Snapshot cycle = MoonCycle.snapshot(level, event.getPartialTick());
        // Smoothstep easing of the cycle progress
        double phaseProgress = cycle.progress() * cycle.progress() * (3.0 - 2.0 * cycle.progress());
        // The eased value starts and ends slowly: progress 0.25 gives 0.0625 × 2.5 = 0.15625, and
        // 0.5 gives 0.5. half is taken from the configured start and final sizes by this eased
        // value.
        float half = (float) Mth.m_14139_(phaseProgress, ClientConfig.STARTING_MOON_SIZE.get(), ClientConfig.FINAL_MOON_SIZE.get());
        // descent is the angle passed to the second rotation, taken from 28 and 76 by the same
        // eased progress, so the tilt grows as the cycle advances.
        float descent = (float) Mth.m_14139_(phaseProgress, 28.0, 76.0);

        PoseStack poseStack = event.getPoseStack();
        // Paired with poseStack.m_85849_() at the end of the method; both early returns come
        // before this point, so the stack stays balanced.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(descent));

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float final24Flash = 0.0F;
        // The final 24 in-game hours shown by the clock are the last 24000 ticks, all of day 3.
        if (cycle.day() == MoonCycle.DAYS_PER_CYCLE && cycle.remainingTicks() < MoonCycle.TICKS_PER_DAY) {
            // (v + 1) * 0.5 moves a -1..1 value into 0..1, so final24Flash stays between 0 and
            // 0.18. The shader colour subtracts it from green and blue only, which tints the moon
            // red.
            float strength = (Mth.m_14031_((level.m_46467_() + event.getPartialTick()) * 0.18F) + 1.0F) * 0.5F;
            final24Flash = 0.18F * strength;
        }

        // Blending, no culling and no depth test or depth writes let the quad show over the sky
        // from either side. Each of these settings is reverted after the draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, MOON_TEXTURE);
        RenderSystem.setShaderColor(1.0F, 1.0F - final24Flash, 1.0F - final24Flash, 1.0F);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The quad lies in the plane y = 100 of the rotated pose, 2 × half on each side, with UVs
        // spanning the whole texture.
        buffer.m_252986_(pose, -half, 100.0F, -half).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(pose, half, 100.0F, -half).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(pose, half, 100.0F, half).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(pose, -half, 100.0F, half).m_7421_(0.0F, 1.0F).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());

        // The shader colour is global state, so it is reset to white here; otherwise the red tint
        // would carry over to later draws.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void renderHud(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // The HUD is also skipped while the option flag f_91066_.f_92062_ is set.
        if (level == null || minecraft.f_91066_.f_92062_ || !level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        MoonCycle.Snapshot cycle = MoonCycle.snapshot(level, event.getPartialTick());
        // The countdown needs both the config switch and the key held on this frame.
        if (ClientConfig.SHOW_COUNTDOWN.get() && ClientKeyMappings.SHOW_COUNTDOWN.m_90857_()) {
            drawCountdown(event.getGuiGraphics(), minecraft.f_91062_, event.getWindow().m_85445_(), cycle);
        }

        if (ClientConfig.SHOW_DAWN_TITLES.get()) {
            drawDawnTitle(event.getGuiGraphics(), minecraft.f_91062_, event.getWindow().m_85445_(), event.getWindow().m_85446_(), cycle);
        }
    }

    private static void drawCountdown(GuiGraphics graphics, Font font, int screenWidth, MoonCycle.Snapshot cycle) {
        Component dayLabel = dayLabel(cycle.day());
        Component warning = Component.m_237115_("hud.majoramoon.falls_in");
        Component clock = Component.m_237113_(cycle.clock());
        // The panel is at least 142 pixels wide and grows to the widest of the three lines plus 12
        // pixels on each side, centred horizontally.
        int contentWidth = Math.max(font.m_92852_(warning), Math.max(font.m_92852_(dayLabel), font.m_92852_(clock)));
        int panelWidth = Math.max(142, contentWidth + 24);
        int left = (screenWidth - panelWidth) / 2;
        int top = 7;
        int right = left + panelWidth;
        graphics.m_280509_(left, top, right, top + 48, 0xB0100808);
        // On the final day the top edge, the day label and the progress bar switch from amber to
        // red tones.
        graphics.m_280509_(left, top, right, top + 1, cycle.day() == MoonCycle.DAYS_PER_CYCLE ? 0xFFFF3A32 : 0xFFFFC44D);
        graphics.m_280653_(font, dayLabel, screenWidth / 2, top + 5, cycle.day() == MoonCycle.DAYS_PER_CYCLE ? 0xFFFF5A52 : 0xFFFFD36A);
        graphics.m_280653_(font, warning, screenWidth / 2, top + 17, 0xFFDFD7C7);
        graphics.m_280653_(font, clock, screenWidth / 2, top + 29, 0xFFFFFFFF);

        int barLeft = left + 8;
        int barRight = right - 8;
        int barTop = top + 42;
        graphics.m_280509_(barLeft, barTop, barRight, barTop + 2, 0xFF332828);
        // The bar is the panel width minus 16: for a 142-pixel panel at progress 0.5 the fill is
        // round(126 × 0.5) = 63 pixels.
        int filled = (int) Math.round((barRight - barLeft) * cycle.progress());
        int progressColor = cycle.day() == MoonCycle.DAYS_PER_CYCLE ? 0xFFDF302A : 0xFFD99B39;
        graphics.m_280509_(barLeft, barTop, barLeft + filled, barTop + 2, progressColor);
    }

    private static void drawDawnTitle(GuiGraphics graphics, Font font, int screenWidth, int screenHeight, MoonCycle.Snapshot cycle) {
        double dayTicks = cycle.ticksIntoDay();
        // Titles show only in the first 180 ticks of each day, including the first day.
        if (dayTicks >= 180.0) {
            return;
        }

        // Alpha rises over the first 25 ticks and falls over the last 45. At tick 10, fadeIn is
        // 0.4 and alpha is 102; at tick 150, fadeOut is 30/45 and alpha is 170.
        float fadeIn = Mth.m_14036_((float) dayTicks / 25.0F, 0.0F, 1.0F);
        float fadeOut = Mth.m_14036_((180.0F - (float) dayTicks) / 45.0F, 0.0F, 1.0F);
        int alpha = (int) (255.0F * Math.min(fadeIn, fadeOut));
        // At tick 0 alpha is 0, and any alpha of 3 or less is not drawn.
        if (alpha <= 3) {
            return;
        }

        Component dawn = Component.m_237110_("title.majoramoon.dawn", dayLabel(cycle.day()));
        // hoursAtDawn gives 72, 48 or 24 for days one to three.
        Component remaining = Component.m_237110_("title.majoramoon.hours_remain", cycle.hoursAtDawn());
        int y = screenHeight / 2 - 24;
        // The alpha is packed into the top byte of the ARGB colour over a fixed RGB.
        graphics.m_280653_(font, dawn, screenWidth / 2, y, (alpha << 24) | 0xFFE4A0);
        graphics.m_280653_(font, remaining, screenWidth / 2, y + 14, (alpha << 24) | 0xFFFFFF);
    }

    private static Component dayLabel(int day) {
        return switch (day) {
            case 1 -> Component.m_237115_("hud.majoramoon.day.first");
            case 2 -> Component.m_237115_("hud.majoramoon.day.second");
            // Every day number other than 1 or 2 falls through to the final-day label.
            default -> Component.m_237115_("hud.majoramoon.day.final");
        };
    }
}
