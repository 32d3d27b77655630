// Stand-in for net.minecraft.server.v1_11_R1.EntityHuman (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_11_R1;

import com.mojang.authlib.GameProfile;

/** A human entity: a player or a copy of one, known by its profile. */
public abstract class EntityHuman extends EntityLiving {
    private final GameProfile profile;

    public EntityHuman(WorldServer world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return this.profile;
    }
}
