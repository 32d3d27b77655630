// Stand-in for net.minecraft.server.v1_7_R1.EntityLiving (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R1;

/** A living entity. */
public abstract class EntityLiving extends Entity {
    private float health = 20.0F;

    public EntityLiving(WorldServer world) {
        super(world);
    }

    /** Sets the health, kept between 0 and the maximum of 20. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, 20.0F));
    }

    public float getHealth() {
        return this.health;
    }
}
