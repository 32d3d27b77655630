/*
 * For each received packet, records either the sender's sneak state or his reported position into
 * the two maps MovementTracker exposes. Nothing is recorded while the Movement check is off.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Keeps each player's last sent position and, read by the version's entity-action reader, whether he sneaks. */
final class MovementPacketListener extends PacketAdapter {
	private final MovementTracker owner;

	MovementPacketListener(MovementTracker owner, Plugin plugin, PacketType[] packetTypes) {
		super(plugin, packetTypes);
		this.owner = owner;
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
		if (!CheckType.MOVEMENT.isEnabled()) {
			return;
		}
		Player player = event.getPlayer();
		PacketContainer packet = event.getPacket();
		if (event.getPacketType() == PacketType.Play.Client.ENTITY_ACTION) {
			int action = owner.actionReader.handlePacket(packet);
			// Only 1 and 2 change the entry: 1 stores true and 2 stores false. Any other value
			// leaves the previous state as it was.
			if (action == 1 || action == 2) {
				MovementTracker.getSneaking(owner).put(player, action == 1);
			}
		} else if (event.getPacketType() != PacketType.Play.Client.TAB_COMPLETE) {
			// Every remaining packet type is read as a position. Doubles 0, 1 and 2 become x, y
			// and z in the player's current world, with yaw and pitch left at zero.
			MovementTracker.getPositions(owner).put(player, new Location(player.getWorld(),
					packet.getDoubles().read(0), packet.getDoubles().read(1), packet.getDoubles().read(2)));
		}
	}
}
