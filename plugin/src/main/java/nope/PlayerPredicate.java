package nope;

import org.bukkit.entity.Player;

/**
 * A predicate for {@link Player} objects
 */
public interface PlayerPredicate {

    /**
     * @param player the player object
     * @return whether the player matches
     */
    boolean accepts(Player player);
}
