/*
 * Guards against login floods by counting pre-login attempts per time window. When a window ends
 * with too many logins, the next player is kicked and the server enters a lockdown in which join,
 * kick and quit messages are blanked. onAsyncPlayerPreLogin is synchronized because pre-login
 * events arrive on async threads and share the counters.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;

import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class LoginThrottle extends AbstractChatListener {

    /**
     * Names of players counted in the current window; cleared whenever a window is judged.
     */
    private ArrayList pendingLogins = new ArrayList();
    int loginCount = 0;
    long windowStart = 0L;
    /**
     * Set when a window ends at or over the threshold; read by the message handlers and the
     * pre-login check.
     */
    public boolean lockedDown = false;
    int kickCount = 0;
    long lockdownStart = 0L;

    public LoginThrottle() {
        super(CheckType.LOGIN_THROTTLE);
    }

    @Override
    public final void register() {
        // Failures while adding the ProtocolLib listener are only printed.
        try {
            final ThrottleListener throttleListener = new ThrottleListener(this,
                    PluginHolder.getPlugin(), new PacketType[]{PacketType.Login.Client.START});
            ProtocolLibrary.getProtocolManager().addPacketListener(throttleListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onJoin(PlayerJoinEvent event) {
        // An empty message hides the join broadcast during lockdown; the kick and quit handlers do
        // the same.
        if (this.lockedDown) {
            event.setJoinMessage("");
        }
    }

    @Override
    public final void onPlayerKick(PlayerKickEvent event) {
        if (this.lockedDown) {
            event.setLeaveMessage("");
        }
    }

    @Override
    public final void onQuit(PlayerQuitEvent event) {
        if (this.lockedDown) {
            event.setQuitMessage("");
        }
    }

    // Counts logins inside the configured window; once the window has passed,
    // too many logins in it kick the player and put the server into lockdown.
    @Override
    public final synchronized void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        int mode = PluginConfig.mode;
        boolean enabled = CheckType.LOGIN_THROTTLE.isEnabled();

        LoginThrottle self;
        checks: {
            // In mode 0 the method returns when the check is disabled or a lockdown is active; in
            // other modes it returns when the check is enabled.
            if (mode == 0) {
                if (!enabled) {
                    return;
                }

                self = this;
                if (mode != 0) {
                    break checks;
                }

                enabled = self.lockedDown;
            }

            if (enabled) {
                return;
            }

            self = this;
        }

        // windowStart begins at 0, so the first login normally finds the window passed and just
        // opens a new one.
        long windowEnd = self.windowStart + PluginHolder.getConfig().getLong(CheckType.LOGIN_THROTTLE.keys[1]);
        long currentTimeMillis = System.currentTimeMillis();
        int comparison = windowEnd < currentTimeMillis ? -1 : windowEnd == currentTimeMillis ? 0 : 1;
        window: {
            if (mode == 0) {
                // A login after the window has ended restarts the window and judges the count so
                // far; that login itself is not counted.
                if (comparison < 0) {
                    this.windowStart = System.currentTimeMillis();
                    break window;
                }

                // Logins inside the window are only counted and let through.
                ++this.loginCount;
                this.pendingLogins.add(event.getName());
            }

            if (mode == 0) {
                return;
            }
        }

        LoginThrottle throttle = this;
        if (mode == 0) {
            // With a 10000 ms window and threshold 5, five logins within ten seconds then one
            // after give loginCount 5, so that later player is refused and lockdown begins.
            if (throttle.loginCount >= PluginHolder.getConfig().getInt(CheckType.LOGIN_THROTTLE.keys[2])) {
                final String message = KickMessages.prefix + CheckType.LOGIN_THROTTLE.keys[3];
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, message);
                this.loginCount = 0;
                this.pendingLogins.clear();
                this.lockedDown = true;
                this.windowStart = System.currentTimeMillis();
                this.lockdownStart = System.currentTimeMillis();
                this.kickCount = 0;
                AlertManager.broadcastToStaff(CheckType.LOGIN_THROTTLE.keys[4]);
                return;
            }

            // Under the threshold the count restarts at zero for the new window.
            this.loginCount = 0;
            throttle = this;
        }

        // In nonzero modes the method reaches here directly and only clears the pending names.
        throttle.pendingLogins.clear();
        if (mode == 0) {
            return;
        }
    }
}
