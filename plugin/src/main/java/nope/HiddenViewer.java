/*
 * A PlayerCheck whose check rejects every player by always returning false.
 */
package nope;

import org.bukkit.entity.Player;

public final class HiddenViewer implements PlayerCheck {

	@Override
	public final boolean check(Player player) {

		return false;

	}

}
