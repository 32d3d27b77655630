/*
 * Answers the check with flag 7 of the player's underlying server handle, reached by casting the
 * player to CraftPlayer.
 */
package nope;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FlagCheck implements PlayerCheck {
    @Override
    public final boolean check(final Player player) {
        return ((CraftPlayer) player).getHandle().getFlag(7);
    }
}
