/*
 * Schedules a PingCheckTask on a Bukkit async worker for each received packet of the types passed
 * in, so the work runs off the packet thread. The task gets the owning KeepAliveTracker.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** After each keep-alive a player answers, tests his ping off the server thread (PingCheckTask). */
final class KeepAlivePacketListener extends PacketAdapter {
	private final KeepAliveTracker owner;

	KeepAlivePacketListener(KeepAliveTracker owner, Plugin plugin, PacketType[] packetTypes) {
		super(plugin, packetTypes);
		this.owner = owner;
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
		Player player = event.getPlayer();
		// The switch and the bypass permission are tested per packet, so a disabled check or an
		// exempt player schedules nothing.
		if (!CheckType.KEEP_ALIVE.isEnabled() || player.hasPermission(CheckType.KEEP_ALIVE.permission)) {
			return;
		}
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new PingCheckTask(owner, player));
	}
}
