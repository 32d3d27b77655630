// Stand-in for net.minecraft.server.v1_11_R1.EntityLiving (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_11_R1;

/** A living entity. */
public abstract class EntityLiving extends Entity {
    public EntityLiving(WorldServer world) {
        super(world);
    }
}
