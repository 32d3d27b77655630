package nope;

import org.bukkit.entity.Player;

public final class HiddenViewer implements PlayerCheck {

	@Override
	public final boolean appliesTo(Player player) {

		return false;

	}

}
