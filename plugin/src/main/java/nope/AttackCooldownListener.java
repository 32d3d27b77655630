package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Watches attack packets aimed at the entity tracked for each player.
 */
final class AttackCooldownListener extends PacketAdapter
{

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
		if(mode == 0 || (true && mode == 0))
		{
			if (event.getPacketType() != PacketType.Play.Client.USE_ENTITY)
				return;
		}
		final PacketContainer contain = event.getPacket();
		EntityUseAction action = contain.getEntityUseActions().read(0);
		if (action.equals(EntityUseAction.ATTACK))
		{
			final Player player = event.getPlayer();
			int se = player.hasPermission(CheckType.BOT_RING.permission) ? 1 : 0;
			if(mode == 0 || (true && mode == 0))
			{
				if(se != 0)
					return;
				se = player.isOp() ? 1 : 0;
			}
			if(mode == 0)
			{
				if(se != 0)
					return;
				// id of the entity that was attacked
				se = event.getPacket().getIntegers().read(0);
			}
			int f = tracker.activeHits.containsKey(player) ? 1 : 0;
			if(mode == 0 || (true && mode == 0))
			{
				if(f == 0)
					return;
				LivingEntity entity = tracker.activeHits.get(player).target;
				f = entity.getEntityId();
			}
			if(f != se)
				return;
			PlayerCheckBase base = tracker.activeHits.get(player);
			long lastAttack = base.timestamp;
			long systemms = System.currentTimeMillis();
			long cooldown = systemms - lastAttack;
			long millis = PluginHolder.getInstance().getConfig().getLong(CheckType.BOT_RING.keys[0]);
			if(cooldown < millis)
				return;
			if(mode == 0)
			{
				if(!tracker.lastHitTimes.containsKey(player))
				{
					tracker.lastHitTimes.put(player, System.currentTimeMillis());
					return;
				}
			}
			long lastHit = tracker.lastHitTimes.get(player);
			if(mode == 0)
			{
				long diff = systemms - lastHit;
				if(diff < 1000)
				{
					ConfigManager player$config = AbstractChatListener.getConfigManager(player, CheckType.BOT_RING);
					if(player$config.isEnabled())
					{
						tracker.cooldowns.put(player, systemms + PluginHolder.getInstance().getConfig()
							.getLong(CheckType.BOT_RING.keys[1]));
					}
					ReflectionField field = new ReflectionField(CheckType.BOT_RING,
					player.getName(), -1, null, 1);
					ReflectionField target = null;
					boolean trigger = false;
					int id;
					if(mode == 0 || (true && mode == 0))
					{
						if(player$config.isDebug())
						{
							target = field;
							trigger = true;
							id = 0;
						}
						else
							id = 2;
					}
					else
						id = 1;
					while(true)
					{
						switch(id)
						{
							case 0:
							AlertManager.sendThrottledAlert(target, trigger);
							id = 1;
							continue;
							case 1:
							if(mode != 0)
							{
								id = 2;
								continue;
							}
							break;
							default:
							target = field;
							trigger = false;
							if(mode == 0)
							{
								AlertManager.sendThrottledAlert(target, trigger);
								break;
							}
							id = 0;
							continue;
						}
						break;
					}
				}
				tracker.lastHitTimes.remove(player);
				return;
			}
		}
	}
		
}
