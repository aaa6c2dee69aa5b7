// Stand-in for Minecraft's Mth: lerp, clamp, sine and floor.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin here, while Minecraft's Mth.sin reads a precomputed sine table.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14036_(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
