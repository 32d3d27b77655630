/*
 * On each move, flags a player whose pitch lies outside -90..90, skipping permitted players and
 * ops. When the player's config says to cancel, it teleports them back in place with the pitch
 * clamped to ±89. An alert is then sent whether or not a correction was made.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchClampListener extends AbstractChatListener {
    public PitchClampListener() {
        super(CheckType.PITCH);
    }

    @Override
    public final void onMove(PlayerMoveEvent event) {
        if (!CheckType.PITCH.isEnabled()) {
            return;
        }

        float pitch = event.getPlayer().getLocation().getPitch();
        // Only pitches outside the valid -90..90 range are flagged
        if (!(pitch > 90.0F) && !(pitch < -90.0F)) {
            return;
        }

        Player player = event.getPlayer();
        if (player.hasPermission(CheckType.PITCH.permission)) {
            return;
        }
        if (player.isOp()) {
            return;
        }

        // This location keeps the player's current position and yaw, so the teleport below changes
        // only the pitch.
        Location location = player.getLocation();
        ConfigManager config = AbstractChatListener.getConfigManager(player, CheckType.PITCH);
        if (config.shouldCancel()) {
            // Clamp the pitch back just inside the valid range
            if (pitch > 90.0F) {
                location.setPitch(89.0F);
            } else if (pitch < -90.0F) {
                location.setPitch(-89.0F);
            }
            // For example, a pitch of 120 becomes 89 and a pitch of -100 becomes -89 before the
            // teleport.
            player.teleport(location);
        }

        // This is reached for every flagged pitch, even when no teleport happened.
        ReflectionField alert = new ReflectionField(CheckType.PITCH, player.getName(), -1, null, 1);
        AlertManager.sendThrottledAlert(alert, config.shouldAlert());
    }
}
