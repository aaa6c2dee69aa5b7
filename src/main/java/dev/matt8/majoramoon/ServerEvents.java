/*
 * Runs the server side of the cycle for levels whose dimension key is Level.f_46428_. At the end
 * of each tick it detects the day time moving into a new 72,000-tick cycle and sets off the moon
 * impact. During the Final Day, the last 24,000 ticks of each cycle, it launches fireball waves at
 * randomly chosen active players. The cycle position comes from level.m_46468_(), while wave
 * timing uses level.m_46467_(). Per-level state lives in two maps keyed by ServerLevel; the tick
 * handler fills them and the unload handler clears them.
 */
package dev.matt8.majoramoon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MajoraMoonMod.MOD_ID)
public final class ServerEvents {
    private static final long TICKS_PER_DAY = 24_000L;
    private static final long CYCLE_TICKS = 72_000L;
    private static final long FINAL_DAY_START = 48_000L;
    /**
     * Holds the day time seen on each level's previous tick, used to detect the cycle boundary.
     */
    private static final Map<ServerLevel, Long> LAST_DAY_TIME = new HashMap<>();
    /**
     * Holds the game time at which each level's next wave is due; there is no entry outside the
     * Final Day.
     */
    private static final Map<ServerLevel, Long> NEXT_ASTEROID_WAVE = new HashMap<>();

    private ServerEvents() {}

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Both entries are dropped on unload so the maps do not keep unloaded levels.
        if (event.getLevel() instanceof ServerLevel level) {
            LAST_DAY_TIME.remove(level);
            NEXT_ASTEROID_WAVE.remove(level);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || event.level.m_5776_()
                || !(event.level instanceof ServerLevel level)
                || !level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        long dayTime = level.m_46468_();
        // put returns the old value, so the first tick after a load or an unload yields null and
        // cannot trigger an impact.
        Long previousDayTime = LAST_DAY_TIME.put(level, dayTime);
        // The moon falls when the day time moves forward into a new three-day cycle
        if (previousDayTime != null
                && dayTime > previousDayTime
                && Math.floorDiv(dayTime, CYCLE_TICKS) > Math.floorDiv(previousDayTime, CYCLE_TICKS)) {
            // The dayTime > previousDayTime test ignores time moving backwards. A step from 71,990
            // to 72,010 gives floorDiv 0 then 1 and fires once, and so does a jump across several
            // cycles.
            triggerMoonImpact(level);
        }

        long elapsed = Math.floorMod(dayTime, CYCLE_TICKS);
        if (elapsed < FINAL_DAY_START) {
            // Clearing the entry here means the first wave of each Final Day is scheduled afresh,
            // 40 ticks after the day starts.
            NEXT_ASTEROID_WAVE.remove(level);
            return;
        }

        List<ServerPlayer> targets = activePlayers(level);
        if (targets.isEmpty()) {
            // With nobody to target, the wave is pushed 40 ticks ahead on every tick, so waves
            // resume 40 ticks after a player becomes active.
            NEXT_ASTEROID_WAVE.put(level, level.m_46467_() + 40L);
            return;
        }

        long gameTime = level.m_46467_();
        long nextWave = NEXT_ASTEROID_WAVE.computeIfAbsent(level, ignored -> gameTime + 40L);
        if (gameTime >= nextWave) {
            // targets is non-empty here, which spawnAsteroidWave relies on when it picks a random
            // index.
            spawnAsteroidWave(level, targets);
            NEXT_ASTEROID_WAVE.put(level, gameTime + asteroidInterval(elapsed));
        }
    }

    private static List<ServerPlayer> activePlayers(ServerLevel level) {
        return level.m_6907_().stream()
                .filter(player -> player.m_6084_() && !player.m_5833_())
                .toList();
    }

    private static int asteroidInterval(long elapsed) {
        // For example, with intervals of 160 and 30, halfway through the Final Day (elapsed
        // 60,000) gives progress 0.5 and an interval of 95 ticks; the result is never below 10.
        double finalDayProgress = Mth.m_14008_((elapsed - FINAL_DAY_START) / (double) TICKS_PER_DAY, 0.0, 1.0);
        int startingInterval = ServerConfig.FIRST_WAVE_INTERVAL.get();
        // A final interval set above the first is capped to the first here.
        int endingInterval = Math.min(startingInterval, ServerConfig.FINAL_WAVE_INTERVAL.get());
        return Math.max(10, (int) Math.round(Mth.m_14139_(finalDayProgress, startingInterval, endingInterval)));
    }

    private static void spawnAsteroidWave(ServerLevel level, List<ServerPlayer> targets) {
        RandomSource random = level.m_213780_();
        int waveSize = ServerConfig.ASTEROIDS_PER_WAVE.get();
        for (int i = 0; i < waveSize; i++) {
            // Each asteroid picks its target independently, so one player can draw several
            // asteroids in a wave.
            ServerPlayer target = targets.get(random.m_188503_(targets.size()));
            spawnAsteroid(level, target, random);
        }
    }

    private static void spawnAsteroid(ServerLevel level, ServerPlayer target, RandomSource random) {
        // The impact column lies within 24 blocks of the target on each horizontal axis (0..48
        // minus 24), one block above the heightmap value.
        int impactX = Mth.m_14107_(target.m_20185_()) + random.m_188503_(49) - 24;
        int impactZ = Mth.m_14107_(target.m_20189_()) + random.m_188503_(49) - 24;
        int impactY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, impactX, impactZ) + 1;

        double startX = impactX + signedOffset(random, 28, 54);
        double startZ = impactZ + signedOffset(random, 28, 54);
        // The start is at least 75 blocks above the impact and 85 above the target, but never
        // higher than 8 below level.m_151558_().
        double desiredStartY = Math.max(impactY + 75.0, target.m_20186_() + 85.0);
        double startY = Math.min(level.m_151558_() - 8.0, desiredStartY);
        // The vector aims at the centre of the impact block and is normalised to a pure direction.
        Vec3 direction = new Vec3(impactX + 0.5 - startX, impactY + 0.5 - startY, impactZ + 0.5 - startZ).m_82541_();
        LargeFireball asteroid = new LargeFireball(level, target, direction.f_82479_, direction.f_82480_, direction.f_82481_, ServerConfig.ASTEROID_EXPLOSION_POWER.get());
        asteroid.m_6034_(startX, startY, startZ);
        asteroid.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.15F, 1.5F);
        level.m_7967_(asteroid);
    }

    private static int signedOffset(RandomSource random, int minimum, int maximum) {
        // Returns a magnitude from minimum to maximum inclusive with a random sign; for 28..54 it
        // draws 0..26 and adds 28.
        int amount = minimum + random.m_188503_(maximum - minimum + 1);
        return random.m_188499_() ? amount : -amount;
    }

    private static void triggerMoonImpact(ServerLevel level) {
        List<ServerPlayer> players = activePlayers(level);
        // With no active players there is no message and no explosion, even though the cycle has
        // rolled over.
        if (players.isEmpty()) {
            return;
        }

        for (ServerPlayer player : players) {
            player.m_5661_(Component.m_237115_("message.majoramoon.moon_impact"), false);
        }

        // One explosion per group of players standing within 48 blocks of each other
        List<Vec3> impactCenters = new ArrayList<>();
        // The grouping is greedy and depends on order: a player becomes a new centre only if no
        // centre chosen so far is within 48 blocks (squared distance 2,304). Players at 0, 40 and
        // 80 blocks along a line therefore get two blasts, one at 0 and one at 80.
        for (ServerPlayer player : players) {
            Vec3 center = player.m_20182_();
            boolean coveredByNearbyImpact = impactCenters.stream()
                    .anyMatch(existing -> existing.m_82557_(center) < 48.0 * 48.0);
            if (!coveredByNearbyImpact) {
                impactCenters.add(center);
            }
        }

        // With terrain damage off, the interaction is ExplosionInteraction.NONE; with it on, the
        // interaction is TNT.
        Level.ExplosionInteraction interaction = ServerConfig.FINAL_EXPLOSION_BLOCK_DAMAGE.get()
                ? Level.ExplosionInteraction.TNT
                : Level.ExplosionInteraction.NONE;
        float power = ServerConfig.FINAL_EXPLOSION_POWER.get().floatValue();
        boolean fire = ServerConfig.FINAL_EXPLOSION_FIRE.get();
        for (Vec3 center : impactCenters) {
            // The explosion has no source entity and is centred on each chosen player's position.
            level.m_255391_(null, center.f_82479_, center.f_82480_, center.f_82481_, power, fire, interaction);
        }
    }
}
