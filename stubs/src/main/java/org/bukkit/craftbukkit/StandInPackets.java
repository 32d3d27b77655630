// Stand-in runtime helper (not a real server class): the state and text every version's net.minecraft.server packets share.
package org.bukkit.craftbukkit;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

/**
 * The bodies of the stand-in packets. Each version's {@code net.minecraft.server.<version>.PacketPlayOut...}
 * extends one of these with its own constructors, so the fields and the text are written once.
 */
public final class StandInPackets {
    private StandInPackets() {
    }

    /** Moves an entity on a client. Keeps the entity's id, position and look. */
    public abstract static class EntityTeleport {
        public final int id;
        public final double x;
        public final double y;
        public final double z;
        public final float yaw;
        public final float pitch;

        /** An empty packet (entity 0 at the origin). */
        protected EntityTeleport() {
            this.id = 0;
            this.x = 0.0D;
            this.y = 0.0D;
            this.z = 0.0D;
            this.yaw = 0.0F;
            this.pitch = 0.0F;
        }

        protected EntityTeleport(StandInEntity entity) {
            this.id = entity.getId();
            this.x = entity.locX;
            this.y = entity.locY;
            this.z = entity.locZ;
            this.yaw = entity.yaw;
            this.pitch = entity.pitch;
        }

        @Override
        public String toString() {
            return "PacketPlayOutEntityTeleport{id=" + this.id + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z
                    + ", yaw=" + this.yaw + ", pitch=" + this.pitch + "}";
        }
    }

    /** Shows a player entity to a client. Keeps the entity's id, profile, position, look and invisibility. */
    public abstract static class NamedEntitySpawn {
        public final int id;
        public final UUID uuid;
        public final String name;
        public final double x;
        public final double y;
        public final double z;
        public final float yaw;
        public final float pitch;
        public final boolean invisible;

        /** The entity and the id and name of its profile. */
        protected NamedEntitySpawn(StandInEntity entity, UUID uuid, String name) {
            this.id = entity.getId();
            this.uuid = uuid;
            this.name = name;
            this.x = entity.locX;
            this.y = entity.locY;
            this.z = entity.locZ;
            this.yaw = entity.yaw;
            this.pitch = entity.pitch;
            this.invisible = entity.isInvisible();
        }

        @Override
        public String toString() {
            return "PacketPlayOutNamedEntitySpawn{id=" + this.id + ", name=" + this.name + ", x=" + this.x
                    + ", y=" + this.y + ", z=" + this.z + ", yaw=" + this.yaw + ", pitch=" + this.pitch
                    + ", invisible=" + this.invisible + "}";
        }
    }

    /** Removes entities from a client. Keeps their ids. */
    public abstract static class EntityDestroy {
        public final int[] ids;

        protected EntityDestroy(int[] ids) {
            this.ids = ids.clone();
        }

        @Override
        public String toString() {
            return "PacketPlayOutEntityDestroy{ids=" + Arrays.toString(this.ids) + "}";
        }
    }

    /** Changes a client's player list. Keeps the action and the profiles of the players it names. */
    public abstract static class PlayerInfo<A extends Enum<A>> {
        public final A action;
        public final List<GameProfile> profiles;

        /** The action, and the players with what gives each one's profile. */
        protected <P> PlayerInfo(A action, P[] players, Function<? super P, GameProfile> profile) {
            this.action = action;
            List<GameProfile> list = new ArrayList<GameProfile>();
            for (P player : players) {
                list.add(profile.apply(player));
            }
            this.profiles = Collections.unmodifiableList(list);
        }

        @Override
        public String toString() {
            List<String> names = new ArrayList<String>();
            for (GameProfile profile : this.profiles) {
                names.add(profile.getName());
            }
            return "PacketPlayOutPlayerInfo{action=" + this.action + ", players=" + names + "}";
        }
    }

    /**
     * Shows a mob to a client. The plug-in fills it by reflection with the real server's
     * field names, which the stand-in does not have, so it stays empty.
     */
    public abstract static class SpawnEntityLiving {
        @Override
        public String toString() {
            return "PacketPlayOutSpawnEntityLiving{}";
        }
    }
}
