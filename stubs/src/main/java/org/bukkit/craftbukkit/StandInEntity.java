// Stand-in runtime helper (not a real server class): the state every version's net.minecraft.server Entity shares.
package org.bukkit.craftbukkit;

/**
 * Id, position, look and flags of a server-side entity. Each version's
 * {@code net.minecraft.server.<version>.Entity} extends this, so the logic is written once.
 * Flags are bits of one byte: 5 is invisible, 7 is gliding. The handle of a real player is
 * attached to its {@link StandInPlayer}: it takes the player's entity id, and flag 7 is the
 * player's own gliding state.
 */
public abstract class StandInEntity {
    public static final int FLAG_INVISIBLE = 5;
    public static final int FLAG_GLIDING = 7;

    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;

    private int id = StandInServer.nextEntityId();
    private int flags;
    private StandInPlayer bukkitPlayer;

    public int getId() {
        return this.id;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean getFlag(int index) {
        if (index == FLAG_GLIDING && this.bukkitPlayer != null) {
            return this.bukkitPlayer.isGliding();
        }
        return (this.flags & (1 << index)) != 0;
    }

    public void setFlag(int index, boolean value) {
        if (index == FLAG_GLIDING && this.bukkitPlayer != null) {
            this.bukkitPlayer.setGliding(value);
        } else if (value) {
            this.flags |= 1 << index;
        } else {
            this.flags &= ~(1 << index);
        }
    }

    public boolean isInvisible() {
        return getFlag(FLAG_INVISIBLE);
    }

    public void setInvisible(boolean invisible) {
        setFlag(FLAG_INVISIBLE, invisible);
    }

    /** Makes this the handle of the given player: it takes the player's entity id and gliding state. */
    public void attach(StandInPlayer player) {
        this.bukkitPlayer = player;
        this.id = player.getEntityId();
    }

    /** The player this is the handle of, or null for an entity no client plays. */
    public StandInPlayer getBukkitPlayer() {
        return this.bukkitPlayer;
    }
}
