/*
 * Drives the mod end to end through StandInGame: each test builds an Overworld at a chosen day
 * time, then ticks it or renders frames and checks what the mod produced. The checked outputs are
 * the moon quads in BufferUploader.DRAWN, the HUD strings in GuiGraphics, fireballs in the
 * server's entity list, and the explosions and chat sent to players. Config values, RenderSystem
 * state, DRAWN and the Minecraft client object are static and shared across tests. So each test
 * that changes a config sets it back in finally to the value the other tests expect, and each
 * world() call replaces the levels, players and client fields.
 */
package dev.matt8.majoramoon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import game.StandInGame;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MajoraMoonTest {
    private static final int NO_KEY = -1;
    private static final int KEY_M = 77;

    private StandInGame game;

    /**
     * A fresh load per test rescans the classes and posts key registration again into a new key
     * list, so that list holds exactly one entry.
     */
    @BeforeEach
    void load() throws Exception {
        game = StandInGame.load();
    }

    /**
     * Posting the server level's unload after each test mirrors leaving the world before the next
     * test builds a new one.
     */
    @AfterEach
    void unload() {
        game.post(Bus.FORGE, new LevelEvent.Unload(game.server));
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }

    /**
     * Sets both clocks without posting any tick, which lets a test jump time backwards or straight
     * to a value; the next tick then adds one to it.
     */
    private void dayTime(long dayTime) {
        game.server.dayTime = dayTime;
        game.client.dayTime = dayTime;
    }

    private static List<String> texts(GuiGraphics graphics) {
        return graphics.strings.stream().map(GuiGraphics.Text::text).toList();
    }

    /**
     * Exactly one draw is expected since frame() cleared DRAWN, so a second or missing quad fails
     * here.
     */
    private static BufferUploader.Draw moon() {
        assertEquals(1, BufferUploader.DRAWN.size());
        return BufferUploader.DRAWN.get(0);
    }

    /**
     * Half the distance between the first two recorded vertices, which the pose matrix has already
     * moved, so the sky rotation does not change the size.
     */
    private static float halfSize(BufferUploader.Draw quad) {
        float[] a = quad.vertices().get(0);
        float[] b = quad.vertices().get(1);
        return new Vector3f(a[0], a[1], a[2]).distance(b[0], b[1], b[2]) / 2;
    }

    /**
     * Each explosion becomes x, y, z, power, fire and interaction joined by spaces, for example
     * "0.5 65.0 0.5 18.0 true TNT" for a default blast at the first player.
     */
    private List<String> explosions() {
        return game.server.explosions.stream().map(x -> x.centre().f_82479_ + " " + x.centre().f_82480_ + " "
                + x.centre().f_82481_ + " " + x.power() + " " + x.fire() + " " + x.interaction()).toList();
    }

    @Test
    void loadingRegistersBothConfigsAndTheCountdownKey() {
        // Configs are compared in registration order, client first.
        assertEquals(List.of("CLIENT majoramoon-client.toml", "SERVER majoramoon-server.toml"),
                game.context.configs.stream().map(c -> c.type() + " " + c.fileName()).toList());
        assertEquals(1, game.keys.mappings.size());
        KeyMapping key = game.keys.mappings.get(0);
        assertEquals(List.of("key.majoramoon.show_countdown", KEY_M, "key.categories.majoramoon"), List.of(key.name, key.key, key.category));
    }

    @Test
    void skyDrawsAGrowingMoonAndRestoresTheRenderState() {
        // Day time 0 is the start of the three-day cycle, where the moon's half-size is expected
        // to be 12.
        game.world(0);
        game.frame(NO_KEY);
        ResourceLocation texture = moon().texture();
        assertNotNull(getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()));
        assertEquals(12.0F, halfSize(moon()), 1e-3F);
        // After the draw, blend must be off and cull, depth test and depth writes on, with a white
        // shader colour, the same values RenderSystem starts with, so the mod has to undo what it
        // changed.
        assertEquals(List.of(false, true, true, true), List.of(RenderSystem.blend, RenderSystem.cull, RenderSystem.depthTest, RenderSystem.depthMask));
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 1.0F}, RenderSystem.colour);
        // 60,000 is in the third day, later in the cycle, so the quad must be larger.
        game.world(60_000);
        game.frame(NO_KEY);
        assertTrue(halfSize(moon()) > 12.0F);
    }

    @Test
    void moonPulsesRedThroughTheFinalDayOnly() {
        // 47,000 is still the second day, which runs from 24,000 to 47,999, so there is no red
        // tint.
        game.world(47_000);
        game.frame(NO_KEY);
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 1.0F}, moon().colour());
        // At game time 0 the sine is 0, so half of the 0.18 pulse is taken from green and blue.
        game.world(50_000);
        game.frame(NO_KEY);
        assertArrayEquals(new float[] {1.0F, 0.91F, 0.91F, 1.0F}, moon().colour(), 1e-6F);
    }

    @Test
    void moonIsSkippedAtOtherStagesInOtherDimensionsAndWhenSwitchedOff() {
        game.world(0);
        BufferUploader.DRAWN.clear();
        // A stage other than AFTER_SKY must draw nothing.
        game.post(Bus.FORGE, new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_WEATHER, new PoseStack(), 0.0F));
        assertTrue(BufferUploader.DRAWN.isEmpty());
        // ClientConfig values are static, so the switch is reset in finally even when the
        // assertion fails.
        ClientConfig.SHOW_MOON.set(false);
        try {
            game.frame(NO_KEY);
            assertTrue(BufferUploader.DRAWN.isEmpty());
        } finally {
            ClientConfig.SHOW_MOON.set(true);
        }
        // Replacing the client level with one in the Nether must also stop the moon; that level
        // stays until the next world() call.
        Minecraft.m_91087_().f_91073_ = new ClientLevel(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
        game.frame(NO_KEY);
        assertTrue(BufferUploader.DRAWN.isEmpty());
    }

    @Test
    void countdownPanelShowsOnlyWhileTheKeyIsHeldAndTheGuiShown() {
        // At 1,000 ticks, 71,000 of the 72,000 ticks remain, shown as 71 hours at 1,000 ticks per
        // hour.
        game.world(1_000);
        assertEquals(List.of("First Day", "The moon falls in", "71:00:00"), texts(game.frame(KEY_M)));
        assertEquals(List.of(), texts(game.frame(NO_KEY)));
        // Setting the hide-GUI option must suppress the panel even with the key held.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals(List.of(), texts(game.frame(KEY_M)));
    }

    @Test
    void dawnTitleShowsOnlyEarlyInTheDay() {
        // 24,060 is 60 ticks into the second day, with 72 - 24 = 48 hours left.
        game.world(24_060);
        assertEquals(List.of("Dawn of the Second Day", "48 Hours Remain"), texts(game.frame(NO_KEY)));
        // The day's first tick and its tick 180 both fall outside the title's window.
        for (long faded : new long[] {24_000, 24_180}) {
            game.world(faded);
            assertEquals(List.of(), texts(game.frame(NO_KEY)));
        }
    }

    @Test
    void finalDayWaveComesFortyTicksInFromAboveAnActivePlayer() {
        ServerConfig.ASTEROIDS_PER_WAVE.set(3);
        ServerConfig.ASTEROID_EXPLOSION_POWER.set(6);
        try {
            // 48,000 starts the final day; after 40 ticks the time is 48,040 and nothing has
            // spawned, and the 41st tick brings the wave.
            game.world(48_000);
            ticks(40);
            assertTrue(game.server.entities.isEmpty());
            ticks(1);
            // Three entities match the configured wave size of 3; the entity list is never emptied
            // during the test.
            assertEquals(3, game.server.entities.size());
            for (Entity entity : game.server.entities) {
                LargeFireball asteroid = (LargeFireball) entity;
                ServerPlayer target = (ServerPlayer) asteroid.owner;
                assertEquals(6, asteroid.power);
                // Each fireball must start within 80 blocks of its owner on both horizontal axes
                // and at least 85 above, and must head downward.
                assertTrue(Math.abs(asteroid.m_20185_() - target.m_20185_()) < 80 && Math.abs(asteroid.m_20189_() - target.m_20189_()) < 80);
                assertTrue(asteroid.m_20186_() >= target.m_20186_() + 85 && asteroid.heading.f_82480_ < 0);
            }
        } finally {
            ServerConfig.ASTEROIDS_PER_WAVE.set(1);
            ServerConfig.ASTEROID_EXPLOSION_POWER.set(4);
        }
    }

    @Test
    void wavesWaitForTheFinalDayAndActivePlayersAndKeepTheFirstIntervalAsTheirLongest() {
        game.world(47_000);
        ticks(100);
        assertTrue(game.server.entities.isEmpty());
        game.world(48_000);
        // With one player spectating and the other dead, nobody is active, so reaching the final
        // day alone is not enough.
        game.server.players.get(0).spectator = true;
        game.server.players.get(1).alive = false;
        ticks(100);
        assertTrue(game.server.entities.isEmpty());
        ServerConfig.FIRST_WAVE_INTERVAL.set(100);
        ServerConfig.FINAL_WAVE_INTERVAL.set(1200);
        try {
            // world() makes new players, so both are active again; with the first interval set
            // below the final one, 141 ticks from 71,000 must give two fireballs.
            game.world(71_000);
            ticks(141);
            assertEquals(2, game.server.entities.size());
        } finally {
            ServerConfig.FIRST_WAVE_INTERVAL.set(160);
            ServerConfig.FINAL_WAVE_INTERVAL.set(30);
        }
    }

    @Test
    void rolloverWarnsEachActivePlayerAndExplodesAtEach() {
        // Ten ticks from 71,990 reach 72,000, the end of the cycle.
        game.world(71_990);
        ticks(10);
        for (ServerPlayer player : game.server.players) {
            assertEquals(List.of("The moon has fallen."), player.messages.stream().map(Component::text).toList());
        }
        // The players stand 300 blocks apart, so each gets its own blast at its position, with the
        // default power 18, fire and TNT-style block damage.
        assertEquals(List.of("0.5 65.0 0.5 18.0 true TNT", "300.5 65.0 0.5 18.0 true TNT"), explosions());
    }

    @Test
    void impactGroupsPlayersWithin48BlocksAndFollowsTheConfig() {
        ServerConfig.FINAL_EXPLOSION_POWER.set(5.0);
        ServerConfig.FINAL_EXPLOSION_FIRE.set(false);
        ServerConfig.FINAL_EXPLOSION_BLOCK_DAMAGE.set(false);
        try {
            game.world(71_990);
            // Moving the second player to x = 40.5 puts them 40 blocks from the first, within 48,
            // so a single blast at the first player's spot covers both.
            game.server.players.get(1).m_6034_(40.5, 65.0, 0.5);
            ticks(10);
            // Block damage switched off shows as interaction NONE.
            assertEquals(List.of("0.5 65.0 0.5 5.0 false NONE"), explosions());
        } finally {
            ServerConfig.FINAL_EXPLOSION_POWER.set(18.0);
            ServerConfig.FINAL_EXPLOSION_FIRE.set(true);
            ServerConfig.FINAL_EXPLOSION_BLOCK_DAMAGE.set(true);
        }
    }

    @Test
    void impactNeedsAForwardRolloverSeenByTheServerAtTickEndWithSomeoneActive() {
        // Every step below brings the server to or across 72,000 in a way expected to give no
        // impact. These are a first tick with no earlier tick seen, a jump back to 71,998, ticks
        // right after an unload, a client-only end tick, and finally a server end tick with every
        // player spectating.
        game.world(71_999);
        game.tick();
        dayTime(71_998);
        game.tick();
        game.post(Bus.FORGE, new LevelEvent.Unload(game.server));
        game.tick();
        dayTime(71_998);
        game.tick();
        dayTime(72_000);
        // Here only the start of the server tick sees 72,000, then only the client's end; the
        // server's end comes last, after every player has turned spectator.
        game.post(Bus.FORGE, new TickEvent.LevelTickEvent(TickEvent.Phase.START, game.server));
        game.post(Bus.FORGE, new TickEvent.LevelTickEvent(TickEvent.Phase.END, game.client));
        game.server.players.forEach(player -> player.spectator = true);
        game.post(Bus.FORGE, new TickEvent.LevelTickEvent(TickEvent.Phase.END, game.server));
        assertTrue(game.server.explosions.isEmpty());
        assertTrue(game.server.players.stream().allMatch(player -> player.messages.isEmpty()));
    }
}
