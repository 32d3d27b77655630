/*
 * Flags players who hit the fake entity kept for them twice within one second. For each received
 * attack packet it matches the hit entity id against the target stored in the shared DamageTracker
 * ringBots map. It then waits out a configured grace period after that entry's spawn time, and
 * uses lastHitTimes to pair hits: the first hit is stored, and the second is timed and cleared. A
 * fast pair can put the player in tracker.cooldowns and send a throttled alert.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Watches attack packets aimed at the entity tracked for each player.
 */
final class AttackCooldownListener extends PacketAdapter
{

	/**
	 * Shared state: this listener reads ringBots and writes lastHitTimes and cooldowns.
	 */
	private DamageTracker tracker;

	AttackCooldownListener(DamageTracker tracker, Plugin origin, PacketType... types)
	{
		super(origin, types);
		this.tracker = tracker;
	}

	@Override
	public final void onPacketReceiving(PacketEvent event)
	{
		int mode = PluginConfig.mode;
		if(!CheckType.BOT_RING.isEnabled())
			return;
		// With mode 0 only USE_ENTITY packets get past here, and other packet types are ignored
		// before their action is read.
		if(mode == 0 || (true && mode == 0))
		{
			if (event.getPacketType() != PacketType.Play.Client.USE_ENTITY)
				return;
		}
		EntityUseAction action = event.getPacket().getEntityUseActions().read(0);
		if (action.equals(EntityUseAction.ATTACK))
		{
			final Player player = event.getPlayer();
			// With mode 0, players holding the check's permission or op status are skipped before
			// the id is read, so attackedId briefly holds these 1/0 flags.
			int attackedId = player.hasPermission(CheckType.BOT_RING.permission) ? 1 : 0;
			if(mode == 0 || (true && mode == 0))
			{
				if(attackedId != 0)
					return;
				attackedId = player.isOp() ? 1 : 0;
			}
			if(mode == 0)
			{
				if(attackedId != 0)
					return;
				// id of the entity that was attacked
				attackedId = event.getPacket().getIntegers().read(0);
			}
			// trackedId first holds whether the player has a ring entry, then the id of that
			// entry's target entity.
			int trackedId = tracker.ringBots.containsKey(player) ? 1 : 0;
			if(mode == 0 || (true && mode == 0))
			{
				if(trackedId == 0)
					return;
				trackedId = tracker.ringBots.get(player).target.getEntityId();
			}
			if(trackedId != attackedId)
				return;
			PlayerCheckBase base = tracker.ringBots.get(player);
			long firstHit = base.spawnTime;
			long now = System.currentTimeMillis();
			// Grace is measured from the entry's spawn time: spawned at 10000 ms with a grace of
			// 2000, an attack at 11500 gives 1500 and is ignored.
			long sinceFirstHit = now - firstHit;
			long graceTime = PluginHolder.getInstance().getConfig().getLong(CheckType.BOT_RING.keys[0]);
			if(sinceFirstHit < graceTime)
				return;
			if(mode == 0)
			{
				// The first counted hit only records its time, and the next one is compared
				// against it.
				if(!tracker.lastHitTimes.containsKey(player))
				{
					tracker.lastHitTimes.put(player, System.currentTimeMillis());
					return;
				}
			}
			long lastHit = tracker.lastHitTimes.get(player);
			if(mode == 0)
			{
				long diff = now - lastHit;
				// Two hits under 1000 ms apart are flagged: hits at 5000 and 5600 give 600.
				if(diff < 1000)
				{
					ConfigManager playerConfig = AbstractChatListener.getConfigManager(player, CheckType.BOT_RING);
					if(playerConfig.shouldCancel())
					{
						// The cooldown is stored as an absolute expiry timestamp, now plus the
						// configured duration at keys[1].
						tracker.cooldowns.put(player, now + PluginHolder.getInstance().getConfig()
							.getLong(CheckType.BOT_RING.keys[1]));
					}
					ReflectionField alert = new ReflectionField(CheckType.BOT_RING,
					player.getName(), -1, null, 1);
					ReflectionField toSend = null;
					boolean trigger = false;
					int step;
					// With mode 0 the loop below sends the alert exactly once, with trigger true
					// when the player's config allows alerts and with trigger false otherwise.
					if(mode == 0 || (true && mode == 0))
					{
						if(playerConfig.shouldAlert())
						{
							toSend = alert;
							trigger = true;
							step = 0;
						}
						else
							step = 2;
					}
					else
						step = 1;
					while(true)
					{
						switch(step)
						{
							case 0:
							AlertManager.sendThrottledAlert(toSend, trigger);
							step = 1;
							continue;
							case 1:
							if(mode != 0)
							{
								step = 2;
								continue;
							}
							break;
							default:
							toSend = alert;
							trigger = false;
							if(mode == 0)
							{
								AlertManager.sendThrottledAlert(toSend, trigger);
								break;
							}
							step = 0;
							continue;
						}
						break;
					}
				}
				// The stored time is cleared after every second hit, flagged or not, so the next
				// hit starts a new pair.
				tracker.lastHitTimes.remove(player);
				return;
			}
		}
	}
		
}
