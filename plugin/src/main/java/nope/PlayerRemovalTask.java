/*
 * Runnable that removes one player from both TargetChaser maps, targets and livingTargets. A map
 * that lacks the player is left unchanged.
 */
package nope;

import org.bukkit.entity.Player;

final class PlayerRemovalTask implements Runnable {

	private final Player player;
	private TargetChaser manager;

	PlayerRemovalTask(TargetChaser manager, Player player) {
		this.manager = manager;
		this.player = player;
	}

	@Override
	public void run() {
		if (manager.targets.containsKey(player)) {
			manager.targets.remove(player);
		}
		if (manager.livingTargets.containsKey(player)) {
			manager.livingTargets.remove(player);
		}
	}
}
