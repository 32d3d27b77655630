package nope;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/** The periodic movement check: MovementCheckTask compares each player's snapshot with the one of its last run. */
public final class PlayerTracker extends AbstractChatListener {

	HashMap tracked = new HashMap();

	public PlayerTracker() {
		super(CheckType.MOVEMENT);
	}

	@Override
	public final void register() {
		MovementCheckTask task = new MovementCheckTask(this);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(PluginHolder.getPlugin(), () -> {
			if (type.isEnabled()) {
				task.run();
			}
		}, 2L, 2L);
	}

	/** A teleported or quitting player's snapshot is dropped: the next run starts from where he is. */
	@Override
	public final void onPlayerTeleport(PlayerTeleportEvent event) {
		tracked.remove(event.getPlayer());
	}

	@Override
	public final void onQuit(PlayerQuitEvent event) {
		tracked.remove(event.getPlayer());
	}

	/** Where the player is (height in y), whether he sprints, stands on ground, and on what. */
	BlockPacketData snapshot(Player player) {
		BlockPacketData data = new BlockPacketData(this);
		Location location = player.getLocation();
		data.location = new Location(location.getWorld(), location.getX(), 0.0D, location.getZ(), location.getYaw(), location.getPitch());
		data.y = location.getY();
		data.sprinting = player.isSprinting();
		data.onGround = player.isOnGround();
		data.onSurface = GroundCheck.isOnSurface(player);
		data.blockBelow = location.getBlock().getRelative(BlockFace.DOWN).getType();
		data.blockAtFeet = location.getBlock().getType();
		return data;
	}
}
