/*
 * Each constant is a fixed check descriptor, built once when the class loads; the private
 * constructor means there are no others, so identity comparison works. The name doubles as the
 * config.yml section that isEnabled, AbstractChatListener.getConfigManager and AlertDispatcher
 * read keys from.
 */
package nope;

/**
 * One constant per check: its name (also its section in config.yml), the permission that exempts a player,
 * its switch, and one array of its config keys and texts.
 */
public final class CheckType {

	public static final CheckType SPEED = new CheckType("Speed");
	public static final CheckType FLY = new CheckType("Fly");
	public static final CheckType GROUND_SNAP = new CheckType("GroundSnap");
	public static final CheckType INVENTORY_MOVE = new CheckType("InventoryMove");
	public static final CheckType PITCH = new CheckType("Pitch");
	public static final CheckType MOVEMENT = new CheckType("Movement");
	public static final CheckType BOT_RING = new CheckType("BotRing", "BotRing.grace-time", "BotRing.cooldown",
			"BotRing.side-offset", "BotRing.height-offset", "BotRing.view-angle", "BotRing.view-distance",
			"BotRing.view-ticks", "BotRing.target-ticks", "BotRing.min-distance");
	public static final CheckType TARGET_CHASER = new CheckType("TargetChaser", "TargetChaser.hit-interval",
			"TargetChaser.max-hits", "hit the chaser ", " times");
	public static final CheckType NO_SWING = new CheckType("NoSwing");
	public static final CheckType AIM_REACH = new CheckType("AimReach", "AimReach.max-alerts", "AimReach.high",
			"AimReach.medium", "AimReach.low");
	public static final CheckType MELEE_HIT = new CheckType("MeleeHit");
	public static final CheckType FAST_BOW = new CheckType("FastBow", "FastBow.cooldown-per-force", "", "fast bow");
	public static final CheckType CHAT_SPAM = new CheckType("ChatSpam", "ChatSpam.chat-delay", "ChatSpam.command-delay");
	public static final CheckType CHAT_FILTER = new CheckType("ChatFilter", "ChatFilter.allowed", "[^\\x00-\\x7F]");
	public static final CheckType LOGIN_THROTTLE = new CheckType("LoginThrottle", " logins blocked",
			"LoginThrottle.window", "LoginThrottle.max-logins", "Too many logins, try again later",
			"Too many logins: lockdown");
	public static final CheckType CLIENT_CHANNEL = new CheckType("ClientChannel");
	public static final CheckType LIQUID_INTERACT = new CheckType("LiquidInteract", "liquid");
	public static final CheckType KEEP_ALIVE = new CheckType("KeepAlive");
	public static final CheckType SWING = new CheckType("Swing");
	public static final CheckType HEALTH = new CheckType("Health");

	public final String name;
	public final String permission;
	public final String[] keys;

	private CheckType(String name, String... keys) {
		this.name = name;
		// The whole name is lowercased. For example, LiquidInteract gives
		// nope.bypass.liquidinteract, the node ChatLoginTest grants to carol.
		this.permission = PermissionKeys.getPermission("bypass." + name.toLowerCase());
		// keys mixes config paths and plain texts. For example, TargetChaser holds two paths and
		// then the two halves of an alert text. Checks read these by index, so the order of each
		// constant's arguments must not change.
		this.keys = keys;
	}

	/** The check's switch in config.yml. */
	public boolean isEnabled() {
		// Bukkit's getBoolean returns false for an absent key, so a check whose section has no
		// enabled entry stays off.
		return PluginHolder.getConfig().getBoolean(name + ".enabled");
	}
}
