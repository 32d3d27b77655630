package nope;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * When run, compares a player's current position with a target location and broadcasts a message
 * to the server when the two nearly coincide.
 */
final class LocationCheckTask implements Runnable
{
    private MeleeHitListener parent;
    private final Player player;
    private final Location target;

    LocationCheckTask(final MeleeHitListener parent, final Player player, final Location target)
    {
        this.player = player;
        this.target = target;
    }

    @Override
    final public void run()
    {
        // A burning player is skipped entirely.
        if(this.player.getFireTicks() > 0)
        {
            return;
        }

        final Location playerLoc = this.player.getLocation();
        // Location.distance throws IllegalArgumentException when the two locations are in
        // different worlds.
        final double dist = this.target.distance(playerLoc);
        final double ydist = Math.abs(this.target.getY() - playerLoc.getY());

        // Both tests must pass; e.g. target y 64.0 and player y 64.3 with a 0.5 horizontal offset
        // give dist about 0.58 and ydist 0.3, so it broadcasts.
        if(dist < 0.8 && ydist < 0.4)
        {
            Bukkit.broadcastMessage(message);
        }
    }

    private static final String message = "".intern();
}
