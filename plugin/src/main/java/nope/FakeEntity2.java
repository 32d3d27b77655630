/*
 * Shows a living entity to a single player by building and sending raw v1_8_R1 server packets,
 * without creating a server entity. spawn must run first, because it stores the viewer and
 * GroundCheck info that teleportTo, reset, setInvisible and getEntityId read. Packet fields are
 * filled by reflection by field name, with positions as 1/32-block fixed point and angles as
 * 256ths of a turn. Invisibility is changed by destroying the entity and respawning it under the
 * same entity id.
 */
package nope;

import net.minecraft.server.v1_8_R1.DataWatcher;
import net.minecraft.server.v1_8_R1.MathHelper;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeEntity2 implements PlayerCheck
{

	private Player viewer;
	private GroundCheck info;
	/**
	 * Mirrors the flag of the last spawn, so setInvisible can skip requests that change nothing.
	 */
	private boolean invisible;

	@Override
	public final void spawn(Player viewer, GroundCheck info)
	{
		this.viewer = viewer;
		this.info = info;
		invisible = info.invisible;
		PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving();
		ReflectionField.setFieldValue(spawn, "a", Integer.valueOf(info.entityId));
		int mode = PluginConfig.mode;
		ReflectionField.setFieldValue(spawn, "b", Byte.valueOf((byte)info.entityType));
		// positions go out as fixed-point values (1/32 block)
		ReflectionField.setFieldValue(spawn, "c", Integer.valueOf(MathHelper.floor(info.location.getX() * 32.0D)));
		ReflectionField.setFieldValue(spawn, "d", Integer.valueOf(MathHelper.floor(info.location.getY() * 32.0D)));
		ReflectionField.setFieldValue(spawn, "e", Integer.valueOf(MathHelper.floor(info.location.getZ() * 32.0D)));
		// Angles become 256ths of a turn: a yaw of 90 degrees gives 90*256/360 = 64, while 270
		// gives 192, which the byte cast wraps to -64.
		ReflectionField.setFieldValue(spawn, "i", Byte.valueOf((byte)(int)(info.location.getYaw() * 256F / 360F)));
		ReflectionField.setFieldValue(spawn, "j", Byte.valueOf((byte)(int)(info.location.getPitch() * 256F / 360F)));
		// The yaw is written a second time, into k.
		ReflectionField.setFieldValue(spawn, "k", Byte.valueOf((byte)(int)(info.location.getYaw() * 256F / 360F)));
		// The watcher has no owning entity, and only the single entry chosen below goes into the
		// packet.
		DataWatcher dw = new DataWatcher(null);
		DataWatcher watcher = null;
		int idx = 0;
		int id;
		// With mode 0 an invisible entity gets only index 0 set to the flags byte 32, and a
		// visible one gets only index 6 set to 1.0F; the loop runs one of these paths once and
		// leaves.
		if(mode == 0 || (true && mode == 0))
		{
			if(!info.invisible)
				id = 2;
			else
			{
				watcher = dw;
				idx = 0;
				id = 0;
			}
		}
		else
			id = 1;
		while(true)
		{
			switch(id)
			{
				case 0:
				// entity flags byte
				watcher.a(idx, Byte.valueOf((byte)32).byteValue());
				id = 1;
				continue;
				case 1:
				if (mode != 0)
				{
					id = 2;
					continue;
				}
				break;
				default:
				idx = 6;
				watcher = dw;
				if(mode == 0)
					watcher.a(idx, 1.0F);
				if(mode == 0)
					break;
				id = 0;
				continue;
			}
			break;
		}
		// Metadata is attached last, after its entry is chosen, and the packet goes straight to
		// the viewer's connection so no other player receives it.
		ReflectionField.setFieldValue(spawn, "l", dw);
		((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(spawn);
	}

	@Override
	public final void setInvisible(boolean invisible)
	{
		if (this.invisible != invisible)
		{
			reset();
			// Respawns at the location kept from the last spawn, because teleportTo never updates
			// info.
			GroundCheck info = new GroundCheck(this.info.entityId, this.info.entityType, this.info.location, invisible);
			spawn(viewer, info);
		}
	}

	@Override
    public final void teleportTo(Location to)
    {
    	// Uses the same fixed-point and angle encoding as spawn, with the spawned entity id so the
    	// viewer's client applies the move to that entity.
    	PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport();
    	ReflectionField.setFieldValue(teleport, "a", Integer.valueOf(info.entityId));
    	ReflectionField.setFieldValue(teleport, "b", Integer.valueOf(MathHelper.floor(to.getX() * 32.0D)));
    	ReflectionField.setFieldValue(teleport, "c", Integer.valueOf(MathHelper.floor(to.getY() * 32.0D)));
    	ReflectionField.setFieldValue(teleport, "d", Integer.valueOf(MathHelper.floor(to.getZ() * 32.0D)));
    	ReflectionField.setFieldValue(teleport, "e",
		Byte.valueOf((byte)(int)(to.getYaw() * 256F / 360F)));
    	ReflectionField.setFieldValue(teleport, "f",
		Byte.valueOf((byte)(int)(to.getPitch() * 256F / 360F)));
		ReflectionField.setFieldValue(teleport, "g", Boolean.valueOf(true));
		((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(teleport);
    }

	@Override
	public final void reset()
	{
		// Removes the entity from the viewer's client only; the object keeps its viewer and info,
		// so setInvisible can show it again under the same id.
		PacketPlayOutEntityDestroy pack = new PacketPlayOutEntityDestroy(
		new int[] { info.entityId });
		PlayerConnection connection = ((CraftPlayer)viewer).getHandle().playerConnection;
		connection.sendPacket(pack);
	}

	@Override
	public final Player getPlayer()
	{
		return viewer;
	}

	@Override
	public final boolean isInvisible()
	{
		return invisible;
	}

	@Override
	public final int getEntityId()
	{
		return info.entityId;
	}
	
}
