package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

/**
 * Counts incoming packets while the throttle is active and cancels them.
 */
final class ThrottleListener extends PacketAdapter {

	private LoginThrottle state;

	ThrottleListener(LoginThrottle globalSettings, Plugin pl, PacketType[] packets) {
		super(pl, packets);
		state = globalSettings;
	}

	@Override
	public final synchronized void onPacketReceiving(PacketEvent event) {
		if (!CheckType.LOGIN_THROTTLE.isEnabled()) {
			return;
		}

		// only counted while locked down
		if (!state.lockedDown) {
			return;
		}

		state.loginCount++;
		state.kickCount++;

		// report the count at most once per second
		if (state.lockdownStart + 1000L < System.currentTimeMillis()) {
			state.lockdownStart = System.currentTimeMillis();

			CheckType cfg = CheckType.LOGIN_THROTTLE;
			int r = state.kickCount;
			AlertManager.broadcastToStaff(r + cfg.keys[0]);

			state.kickCount = 0;
		}

		// lift the lockdown if fewer than 3 packets arrived in the window
		if (state.windowStart + 3000L < System.currentTimeMillis()) {
			state.windowStart = System.currentTimeMillis();
			if (state.loginCount < 3) {
				state.lockedDown = false;
			}
			state.loginCount = 0;
		}

		// reset window
		if (state.windowStart + 10000L < System.currentTimeMillis()) {
			state.windowStart = System.currentTimeMillis();
			state.lockedDown = false;
			state.loginCount = 0;
		}

		if (state.lockedDown) {
			event.setCancelled(true);
		}
	}

}
