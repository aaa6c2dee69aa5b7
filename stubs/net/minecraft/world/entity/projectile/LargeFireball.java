// Stand-in for Minecraft's LargeFireball: its owner, explosion power, and the heading and speed it was shot with.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class LargeFireball extends Entity {
    public final Entity owner;
    public final int power;
    public Vec3 heading;
    public float speed;

    public LargeFireball(Level level, Entity owner, double accelX, double accelY, double accelZ, int power) {
        this.owner = owner;
        this.power = power;
    }

    /**
     * Inaccuracy is ignored; Minecraft adds random spread.
     */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        this.heading = new Vec3(x, y, z).m_82541_();
        this.speed = speed;
    }
}
