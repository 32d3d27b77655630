package nope;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

/**
 * The base of every check: its descriptor, one no-op hook per event the checks handle, and a start hook.
 * CheckListener hands each event to the hooks of every registered check that is switched on.
 */
public abstract class AbstractChatListener {

	static final List<AbstractChatListener> checks = new ArrayList<AbstractChatListener>();

	public final CheckType type;

	protected AbstractChatListener(CheckType type) {
		this.type = type;
	}

	/** What the check does to a player who breaks its rule: cancel or set back (shouldCancel), alert staff (shouldAlert). */
	public static ConfigManager getConfigManager(Player player, CheckType type) {
		return new ConfigManager(PluginHolder.getConfig().getBoolean(type.name + ".cancel"),
				PluginHolder.getConfig().getBoolean(type.name + ".alert"));
	}

	public void register() {}

	public void onMove(PlayerMoveEvent event) {}

	public void onDamage(EntityDamageByEntityEvent event) {}

	public void onJoin(PlayerJoinEvent event) {}

	public void onQuit(PlayerQuitEvent event) {}

	public void onPlayerKick(PlayerKickEvent event) {}

	public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {}

	public void onChat(AsyncPlayerChatEvent event) {}

	public void onCommand(PlayerCommandPreprocessEvent event) {}

	public void onSignChange(SignChangeEvent event) {}

	public void onVelocity(PlayerVelocityEvent event) {}

	public void onBlockPlace(BlockPlaceEvent event) {}

	public void onPlayerInteract(PlayerInteractEvent event) {}

	public void onEntityShootBow(EntityShootBowEvent event) {}

	public void onPlayerDeath(PlayerDeathEvent event) {}

	public void onPlayerTeleport(PlayerTeleportEvent event) {}
}
