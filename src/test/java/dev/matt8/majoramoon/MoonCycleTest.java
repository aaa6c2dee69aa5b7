/*
 * Checks MoonCycle.snapshot on a bare client Overworld at fixed day times, reading the day number,
 * the countdown clock, the hours left at dawn and the progress.
 */
package dev.matt8.majoramoon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MoonCycleTest {
    private static MoonCycle.Snapshot at(long dayTime) {
        ClientLevel level = new ClientLevel(Level.f_46428_);
        level.dayTime = dayTime;
        return MoonCycle.snapshot(level, 0.0F);
    }

    private static List<Object> dayClockAndDawnHours(long dayTime) {
        MoonCycle.Snapshot cycle = at(dayTime);
        return List.of(cycle.day(), cycle.clock(), cycle.hoursAtDawn());
    }

    @Test
    void snapshotReadsDayClockAndProgressFromTheDayTime() {
        assertEquals(0.0, at(0).progress());
        assertEquals(List.of(1, "72:00:00", 72), dayClockAndDawnHours(0));
        // At 30,000, 42,000 ticks remain, which is 42 hours; this is day 2, whose dawn shows 48
        // hours.
        assertEquals(List.of(2, "42:00:00", 48), dayClockAndDawnHours(30_000));
        // At 71,999 one tick remains; at 1,000 ticks per hour that is 3.6 seconds, shown as 4.
        assertEquals(List.of(3, "00:00:04", 24), dayClockAndDawnHours(71_999));
        // A negative time wraps into the cycle: -1,000 lands at 71,000, leaving 1,000 ticks, which
        // is one hour of the third day.
        assertEquals(List.of(3, "01:00:00", 24), dayClockAndDawnHours(-1_000));
    }
}
