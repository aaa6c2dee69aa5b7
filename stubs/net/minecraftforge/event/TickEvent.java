// Stand-in for Forge's TickEvent: a level tick in its START or END phase.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;

public final class TickEvent {
    private TickEvent() {}

    public enum Phase {
        START,
        END
    }

    public static final class LevelTickEvent {
        public final Phase phase;
        public final Level level;

        public LevelTickEvent(Phase phase, Level level) {
            this.phase = phase;
            this.level = level;
        }
    }
}
