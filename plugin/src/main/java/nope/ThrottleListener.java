package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

/**
 * Counts incoming packets while the throttle is active and cancels them.
 */
final class ThrottleListener extends PacketAdapter {

	private LoginThrottle throttle;

	ThrottleListener(LoginThrottle throttle, Plugin plugin, PacketType[] packets) {
		super(plugin, packets);
		this.throttle = throttle;
	}

	@Override
	public final synchronized void onPacketReceiving(PacketEvent event) {
		if (!CheckType.LOGIN_THROTTLE.isEnabled()) {
			return;
		}

		// only counted while locked down
		if (!throttle.lockedDown) {
			return;
		}

		throttle.loginCount++;
		throttle.kickCount++;

		// report the count at most once per second
		if (throttle.lockdownStart + 1000L < System.currentTimeMillis()) {
			throttle.lockdownStart = System.currentTimeMillis();

			AlertManager.broadcastToStaff(throttle.kickCount + CheckType.LOGIN_THROTTLE.keys[0]);

			throttle.kickCount = 0;
		}

		// lift the lockdown if fewer than 3 packets arrived in the window
		if (throttle.windowStart + 3000L < System.currentTimeMillis()) {
			throttle.windowStart = System.currentTimeMillis();
			if (throttle.loginCount < 3) {
				throttle.lockedDown = false;
			}
			throttle.loginCount = 0;
		}

		// reset window
		if (throttle.windowStart + 10000L < System.currentTimeMillis()) {
			throttle.windowStart = System.currentTimeMillis();
			throttle.lockedDown = false;
			throttle.loginCount = 0;
		}

		if (throttle.lockedDown) {
			event.setCancelled(true);
		}
	}

}
