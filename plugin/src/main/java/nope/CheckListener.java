/*
 * Receives every Bukkit event the checks use and fans it out: each handler calls route, which
 * walks the shared check list and calls the matching hook on each check whose switch is on. start
 * must run once before events arrive, because it fills that list, sets the whitelist listener that
 * the chat and command handlers call, and gives each online player a violation counter and a value
 * store. Joins create the same per-player state, and quits drop the value store.
 */
package nope;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.plugin.Plugin;

/**
 * The one listener the server knows: hands each event to every check that is switched on, and keeps a
 * violation counter and a value store for each online player.
 */
public final class CheckListener implements Listener {

	/**
	 * Set by start. onChat and onCommand call it before any check, so start must have run before
	 * chat or command events reach this listener.
	 */
	static PlayerWhitelistListener whitelist;

	/**
	 * Registers this listener, then creates each check, registers it and calls its start hook. The bot ring and the
	 * chaser need a fake player: on a version without one they are not started. Players already online get what a
	 * joining player gets.
	 */
	public static void start(Plugin plugin) {
		Bukkit.getPluginManager().registerEvents(new CheckListener(), plugin);
		// Clearing the list first means a second start dispatches only to the new check objects,
		// not to both old and new ones.
		AbstractChatListener.checks.clear();
		Bukkit.getMessenger().registerIncomingPluginChannel(plugin, PlayerWhitelistListener.channel, whitelist = new PlayerWhitelistListener());
		// ChaserHolder gives null for v1_11_R1 and for any version missing from its switch, so on
		// those servers fakePlayer is false.
		boolean fakePlayer = new ChaserHolder().check != null;
		for (AbstractChatListener check : new AbstractChatListener[] { new GroundSnapCheck(), new InventoryMoveCheck(),
				new PitchClampListener(), new MeleeHitListener(), new BowCooldownListener(), new ChatSpamCheck(),
				new ChatFilterListener(), new LoginThrottle(), new BucketInteractListener(),
				new KeepAliveTracker(), new MovementTracker(), new SwingCheck(), new ProtocolHandler(),
				new SpeedCheck(), new FlyCheck(), new PlayerTracker(),
				new DamageTracker(), new TargetChaser(), new AttackCheck(), new AimReachCheck() }) {
			// Every check is kept, except that DamageTracker and TargetChaser are dropped when
			// there is no fake player. A dropped check is neither listed nor registered, so no
			// event or task of its own ever runs.
			if (fakePlayer || !(check instanceof DamageTracker || check instanceof TargetChaser)) {
				AbstractChatListener.checks.add(check);
				check.register();
			}
		}
		// This covers a start while players are already online. Without it, they would have no
		// counter or store until they rejoined.
		for (Player player : Bukkit.getOnlinePlayers()) {
			AlertManager.addEntry(new PlayerCounter(player));
			PluginHolder.store.forPlayer(player);
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// The counter and store are created before routing, so the checks' onJoin hooks can
		// already find them.
		AlertManager.addEntry(new PlayerCounter(event.getPlayer()));
		PluginHolder.store.forPlayer(event.getPlayer());
		route(check -> check.onJoin(event));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		// The value store is removed before the checks' onQuit hooks run. The violation counter is
		// not touched here.
		PluginHolder.store.stores.remove(event.getPlayer());
		route(check -> check.onQuit(event));
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		route(check -> check.onMove(event));
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		route(check -> check.onDamage(event));
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		route(check -> check.onPlayerKick(event));
	}

	@EventHandler
	public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
		route(check -> check.onAsyncPlayerPreLogin(event));
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// The whitelist listener sees every chat event, even when all checks are switched off.
		whitelist.onPlayerChat(event);
		route(check -> check.onChat(event));
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		whitelist.onPlayerCommand(event);
		route(check -> check.onCommand(event));
	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		route(check -> check.onSignChange(event));
	}

	@EventHandler
	public void onVelocity(PlayerVelocityEvent event) {
		route(check -> check.onVelocity(event));
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		route(check -> check.onBlockPlace(event));
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		route(check -> check.onPlayerInteract(event));
	}

	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		route(check -> check.onEntityShootBow(event));
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		route(check -> check.onPlayerDeath(event));
	}

	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		route(check -> check.onPlayerTeleport(event));
	}

	/**
	 * Checks are visited in the order of the array in start. isEnabled rereads the loaded config
	 * on each call, so switching a check off stops its hooks from the next event on, without
	 * unregistering it.
	 */
	private static void route(Consumer<AbstractChatListener> hook) {
		for (AbstractChatListener check : AbstractChatListener.checks) {
			if (check.type.isEnabled()) {
				hook.accept(check);
			}
		}
	}
}
