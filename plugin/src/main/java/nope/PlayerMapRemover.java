/*
 * A Runnable, built from an AttackCheckTask and a player, that reaches the TargetChaser handler
 * through the task's listener and removes that player's entry from the handler's idleHits map. The
 * limit taken from CheckType.TARGET_CHASER.keys[1] is read and compared with the stored count.
 * With flowFlag zero, however, every branch of the state machine ends by re-testing whether the
 * key is present, so an entry that is present is dropped whatever its count.
 */
package nope;

import java.util.HashMap;

import org.bukkit.entity.Player;

final class PlayerMapRemover implements Runnable {
	private AttackCheckTask context;
	private final Player player;

	PlayerMapRemover(AttackCheckTask context, Player player) {
		this.context = context;
		this.player = player;
	}

	// Compares the player's idleHits count with the configured limit and drops the entry.
	@Override
	public final void run() {
		int flag = PluginConfig.flowFlag;
		TargetChaser handler = DelayedPacketListener.getHandler(context.listener);
		int count;
		// At first count only records presence (1 or 0); with flowFlag zero an absent player
		// returns at once, and for a present one count is replaced by the stored hit number.
		if (handler.idleHits.containsKey(player)) {
			count = 1;
		}else{
			count = 0;
		}
		if (flag == 0) {
			if (count == 0) {
				return;
			}

			handler = DelayedPacketListener.getHandler(context.listener);
			count = handler.idleHits.get(player);
		}

		// The limit is one below the setting, so a setting of 5 gives 4, and count <= limit means
		// the count is below the setting; the first branch then lowers the limit by two more, to
		// 2.
		int limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
		HashMap map = null;
		Player key = null;
		checks: {
			int state;
			if (flag == 0) {
				if (count <= limit) {
					handler = DelayedPacketListener.getHandler(context.listener);
					count = handler.idleHits.get(player);
					if (flag != 0) {
						break checks;
					}

					limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1 - 2;
					state = 0;
				} else {
					state = 1;
				}
			} else {
				state = 2;
			}

			// State 0 compares the count with the lowered limit, state 1 re-reads the count and
			// then restores the limit and moves to state 2, and state 2 sets map and key before
			// the inner loop.
			loop: while (true) {
				step: {
					int next;
					switch (state) {
						case 0:
							if (count <= limit) {
								state = 1;
								continue;
							}

							next = 1;
							break;
						case 1:
							handler = DelayedPacketListener.getHandler(context.listener);
							count = handler.idleHits.get(player);
							break step;
						default:
							if (count <= limit) {
								handler = DelayedPacketListener.getHandler(context.listener);
								map = handler.idleHits;
								key = player;
								next = 0;
								break;
							}

							next = 1;
							break;
					}

					while (true) {
						if (next != 0) {
							handler = DelayedPacketListener.getHandler(context.listener);
							map = handler.idleHits;
							key = player;
							if (flag == 0) {
								if (flag == 0 && flag == 0) {
									// count becomes a presence flag again, so the test after the
									// labelled block decides whether the entry is removed.
									count = map.containsKey(key) ? 1 : 0;
									if (flag == 0) {
										break loop;
									}

									break;
								}

								map.remove(key);
								return;
							}

							next = 0;
						} else {
							map.get(key);
							PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]);
							next = 1;
						}
					}
				}

				if (flag != 0) {
					break;
				}

				limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
				if (flag == 0) {
					state = 2;
					continue;
				}

				state = 0;
			}
		}

		if (count == 0) {
			return;
		}

		handler = DelayedPacketListener.getHandler(context.listener);
		map = handler.idleHits;
		key = player;
		map.remove(key);
	}
}
