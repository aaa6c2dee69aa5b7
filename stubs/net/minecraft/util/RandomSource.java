// Stand-in for Minecraft's RandomSource: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class here, though Minecraft's RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        random = new Random(seed);
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }
}
