/*
 * Turns the level's day time into a position in a repeating three-day cycle of 72,000 ticks. The
 * result is a Snapshot holding elapsed and remaining ticks, the fraction done, the day number and
 * a countdown clock, which ClientEvents uses for both the sky and the HUD.
 */
package dev.matt8.majoramoon;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;

public final class MoonCycle {
    public static final int TICKS_PER_DAY = 24_000;
    public static final int DAYS_PER_CYCLE = 3;
    public static final int CYCLE_TICKS = TICKS_PER_DAY * DAYS_PER_CYCLE;

    private MoonCycle() {}

    public static Snapshot snapshot(ClientLevel level, float partialTick) {
        // Java's % keeps the sign of the dividend, so a negative day time is wrapped up into
        // 0..72000 below.
        double elapsed = (level.m_46468_() + partialTick) % CYCLE_TICKS;
        if (elapsed < 0.0) {
            elapsed += CYCLE_TICKS;
        }

        double remainingTicks = CYCLE_TICKS - elapsed;
        // For example, elapsed 50,000 gives day 3. The min keeps the day at 3 if elapsed ever
        // equals 72,000.
        int day = Math.min(DAYS_PER_CYCLE, (int) (elapsed / TICKS_PER_DAY) + 1);
        double progress = elapsed / CYCLE_TICKS;
        // One tick is 3.6 in-game seconds (86400 seconds per 24000-tick day)
        long remainingGameSeconds = Math.max(0L, (long) Math.ceil(remainingTicks * 3.6));
        // For example, 22,000 remaining ticks give 79,200 seconds, shown as 22:00:00; at elapsed 0
        // the clock reads 72:00:00.
        long hours = remainingGameSeconds / 3600L;
        long minutes = (remainingGameSeconds % 3600L) / 60L;
        long seconds = remainingGameSeconds % 60L;
        String clock = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        return new Snapshot(elapsed, remainingTicks, progress, day, clock);
    }

    public record Snapshot(double elapsedTicks, double remainingTicks, double progress, int day, String clock) {
        public double ticksIntoDay() {
            return elapsedTicks % TICKS_PER_DAY;
        }

        public int hoursAtDawn() {
            return (DAYS_PER_CYCLE - day + 1) * 24;
        }
    }
}
