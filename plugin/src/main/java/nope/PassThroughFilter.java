/*
 * Implements PlayerCheck with a check that returns false for any player passed in.
 */
package nope;

import org.bukkit.entity.Player;

public final class PassThroughFilter implements PlayerCheck {
    @Override
    public final boolean check(final Player player) {
        return false;
    }
}
