package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchClampListener extends AbstractChatListener {
    public PitchClampListener() {
        super(PluginConfig.pitchCheck);
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        if (!PluginConfig.pitchCheck.isEnabled()) {
            return;
        }

        float pitch = event.getPlayer().getLocation().getPitch();
        // Only pitches outside the valid -90..90 range are flagged
        if (!(pitch > 90.0F) && !(pitch < -90.0F)) {
            return;
        }

        Player player = event.getPlayer();
        if (player.hasPermission(PluginConfig.pitchCheck.permission)) {
            return;
        }
        if (player.isOp()) {
            return;
        }

        Location location = player.getLocation();
        ViolationAction action = AbstractChatListener.evaluate(player, PluginConfig.pitchCheck);
        if (action.shouldCancel()) {
            // Clamp the pitch back just inside the valid range
            if (pitch > 90.0F) {
                location.setPitch(89.0F);
            } else if (pitch < -90.0F) {
                location.setPitch(-89.0F);
            }
            player.teleport(location);
        }

        ReflectionField alert = new ReflectionField(PluginConfig.pitchCheck, player.getName(), -1, null, 1);
        AlertManager.sendThrottledAlert(alert, action.shouldBroadcast());
    }
}
