/*
 * Forwards each received packet of the registered types to an AttackCheckTask, which reaches the
 * TargetChaser through getHandler.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

final class DelayedPacketListener extends PacketAdapter {
	private TargetChaser handler;

	DelayedPacketListener(final TargetChaser handler, final Plugin plugin, final PacketType[] types) {
		super(plugin, types);
		this.handler = handler;
	}

	public final void onPacketReceiving(final PacketEvent event) {
		// runTask defers the work to the main server thread on a later tick, after this receive
		// callback has returned.
		Bukkit.getScheduler().runTask(PluginHolder.getPlugin(), new AttackCheckTask(this, event));
	}

	static TargetChaser getHandler(final DelayedPacketListener listener) {
		return listener.handler;
	}
}
