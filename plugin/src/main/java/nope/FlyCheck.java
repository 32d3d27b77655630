/*
 * Detects players who rise too far above their last ground point, hover after rising, or fall more
 * slowly than configured limits, all driven from onMove. Each player is a key in several maps: the
 * last ground location, the pending rise record, the fall samples, a flight cooldown and a
 * velocity expiry time. Join, quit, velocity and block-place events clear or refresh these maps,
 * so a later move starts from fresh state. On a detection the player may be teleported back to a
 * stored location, and an alert is always sent through AlertManager with a flag taken from the
 * per-player ConfigManager. Config keys and alert texts come from decodeString, which reads a
 * static string table built once when the class loads.
 */
package nope;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public final class FlyCheck extends AbstractChatListener {
	/**
	 * Per-player allowance for rising above the ground location. checkRiseHeight reduces it as the
	 * player climbs and removes it once it drops to 0.01 or lower, or whenever a move does not go
	 * up.
	 */
	private HashMap riseOffsets;

	/**
	 * Last location where the player stood on a surface, or placed a block below themselves. It is
	 * the baseline for rise height and the teleport target for a rise-height detection.
	 */
	private HashMap groundLocations;

	/**
	 * Per-player time in milliseconds until which onMove skips all checks after the player was
	 * seen flying.
	 */
	private HashMap cooldowns;

	/**
	 * Per-player time in milliseconds until which the hover, fall-speed and rise-record checks are
	 * skipped after a velocity event.
	 */
	private HashMap velocityExpiry;

	/**
	 * Per-player LocationHolder that gathers fall-distance samples for checkFallSpeed.
	 */
	private HashMap fallRecords;

	/**
	 * Per-player MaterialChecker made at the start of a rise. It is package-visible and also
	 * handed out by getRiseRecords.
	 */
	HashMap riseRecords;

	/**
	 * Source of the random id stored in each rise record and shown in the hover alert.
	 */
	private Random random;

	/**
	 * Raw table filled by the static block, one entry per slot read by decodeString.
	 */
	private static final String[] encodedStrings;

	/**
	 * Per-slot cache of decodeString results, indexed the same way as encodedStrings.
	 */
	private static final String[] decodedStrings;

	// Unpacks the string table: two packed blocks of length-prefixed chunks, each XOR-ed with a 7-byte key
	static {
		// At most ten slots are available, so together the two blocks may hold no more than ten
		// chunks.
		String[] strings = new String[10];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// Length of the first chunk in the first block; each later chunk length is read from the
		// character just before that chunk.
		char chunkLength = '\u0018';
		// Starts at -1 so the pos++ at the top of the loop lands on the first character of the
		// chunk.
		int pos = -1;
		boolean secondBlock = false;
		while (dataLength > 0) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask cycles through seven values by position in the chunk, so character 7
				// uses the same mask as character 0.
				switch (index % 7) {
				case 0:
					mask = 1;
					break;
				case 1:
					mask = 7;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 48;
					break;
				case 4:
					mask = 109;
					break;
				case 5:
					mask = 117;
					break;
				default:
					mask = 83;
					break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			// Moves pos to the length character of the next chunk; the pos++ on the next pass then
			// skips over it.
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			// The second block ends the loop; after the first block the state is reset to read the
			// second one from its start.
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "";
			dataLength = "".length();
			chunkLength = '\u0017';
			pos = -1;
		}
		encodedStrings = strings;
		// Every cache slot starts filled, and decodeString returns a slot as it is whenever it is
		// not null.
		java.util.Arrays.fill(decodedStrings = new String[10], "");
	}

	/**
	 * The base class receives the FLY check type, which is also passed to getConfigManager for
	 * every detection.
	 */
	public FlyCheck() {
		super(CheckType.FLY);
		this.riseOffsets = new HashMap();
		this.groundLocations = new HashMap();
		this.cooldowns = new HashMap();
		this.velocityExpiry = new HashMap();
		this.fallRecords = new HashMap();
		this.riseRecords = new HashMap();
		this.random = new Random();
	}

	/**
	 * Replaces pending rise and fall records and sets a window during which onMove skips the
	 * hover, fall and rise-record checks. The window is 700 ms plus half of 100 times the integer
	 * part of (vertical velocity + 3). For example, a y of 0.4 gives 3.4, the cast gives 3, and 3
	 * * 100 / 2 = 150, so the window lasts 850 ms.
	 */
	@Override
	public final void onVelocity(PlayerVelocityEvent event) {
		Vector vector;
		(vector = event.getVelocity().clone()).add(new Vector(3, 3, 3));
		if (this.riseRecords.containsKey(event.getPlayer())) {
			this.riseRecords.remove(event.getPlayer());
		}

		if (this.fallRecords.containsKey(event.getPlayer())) {
			this.fallRecords.remove(event.getPlayer());
		}

		this.velocityExpiry.put(event.getPlayer(),
				System.currentTimeMillis() + 700L + (long) vector.getY() * 100L / 2L);
	}

	/**
	 * Reports true if the block at the feet, the one below or the one above is lava or water,
	 * flowing or still.
	 */
	private static boolean isInLiquid(Player player) {
		Material feetType = player.getLocation().getBlock().getType();
		Material belowType = new Location(player.getWorld(), player.getLocation().getX(),
				player.getLocation().getY() - 1.0D, player.getLocation().getZ()).getBlock().getType();
		Material aboveType = new Location(player.getWorld(), player.getLocation().getX(),
				player.getLocation().getY() + 1.0D, player.getLocation().getZ()).getBlock().getType();
		if (feetType == Material.STATIONARY_LAVA || feetType == Material.STATIONARY_WATER
				|| belowType == Material.STATIONARY_LAVA || belowType == Material.STATIONARY_WATER
				|| aboveType == Material.STATIONARY_LAVA || aboveType == Material.STATIONARY_WATER
				|| feetType == Material.LAVA || feetType == Material.WATER || belowType == Material.LAVA
				|| belowType == Material.WATER || aboveType == Material.LAVA || aboveType == Material.WATER) {
			return true;
		}

		return false;
	}

	/**
	 * Reports true if the block at the feet or the one above is a vine or a ladder.
	 */
	private static boolean isOnClimbable(Player player) {
		Material feetType = player.getLocation().getBlock().getType();
		Material aboveType = new Location(player.getWorld(), player.getLocation().getX(),
				player.getLocation().getY() + 1.0D, player.getLocation().getZ()).getBlock().getType();
		if (feetType != Material.VINE && feetType != Material.LADDER && aboveType != Material.VINE
				&& aboveType != Material.LADDER) {
			return false;
		}

		return true;
	}

	/**
	 * Removes the leaving player from every per-player map, so no Player object stays as a key.
	 */
	@Override
	public final void onQuit(PlayerQuitEvent event) {
		if (this.riseRecords.containsKey(event.getPlayer())) {
			this.riseRecords.remove(event.getPlayer());
		}
		this.riseOffsets.remove(event.getPlayer());
		this.groundLocations.remove(event.getPlayer());
		this.cooldowns.remove(event.getPlayer());
		this.velocityExpiry.remove(event.getPlayer());
		this.fallRecords.remove(event.getPlayer());

	}

	/**
	 * Only the rise record is cleared on join; the other maps still rely on onQuit for cleanup.
	 */
	@Override
	public final void onJoin(PlayerJoinEvent event) {
		if (this.riseRecords.containsKey(event.getPlayer())) {
			this.riseRecords.remove(event.getPlayer());
		}

	}

	/**
	 * Flags a player who is still rising once a configured delay has passed since the rise record
	 * was made. A downward move in recordRise removes the record, so this check fires only if no
	 * descent was seen in between.
	 */
	private void checkHover(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if (this.riseRecords.containsKey(player)) {
			if (event.getTo().getY() > event.getFrom().getY()) {
				ConfigManager configManager;
				// The record expires once its timestamp plus the config value reaches the current
				// time; before that, rising is allowed.
				if (((MaterialChecker) this.riseRecords.get(player)).timestamp
						+ PluginHolder.getConfig().getLong(decodeString(21344, -11982)) <= System.currentTimeMillis()) {
					if ((configManager = getConfigManager(player, CheckType.FLY)).shouldCancel()) {
						// Sends the player back to the lowered start point of the rise.
						player.teleport(((MaterialChecker) this.riseRecords.get(player)).location);
					}

					// The alert text includes the record's random id.
					ReflectionField alert = new ReflectionField(CheckType.FLY, player.getName(), -1,
							(new StringBuilder(decodeString(21358, -16687))).append(((MaterialChecker) this.riseRecords.get(player)).id).append("")
							.toString(),
							1);
					if (configManager.shouldAlert()) {
						AlertManager.sendThrottledAlert(alert, true);
					} else {
						AlertManager.sendThrottledAlert(alert, false);
					}

					// Removing the record means a later rise starts a new record instead of
					// raising a second alert for this one.
					this.riseRecords.remove(player);
				}
			}

		}
	}

	/**
	 * Starts a rise record on the first upward move and drops it on the first downward move. Moves
	 * with no change in height leave the record in place.
	 */
	private void recordRise(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if (event.getTo().getY() > event.getFrom().getY() && !this.riseRecords.containsKey(player)) {
			MaterialChecker record;
			(record = new MaterialChecker(this)).location = player
					.getLocation();
			// The floored height is then lowered in 0.05 steps, at most 100 steps or 5 blocks in
			// total.
			record.location.setY(Math.floor(record.location.getY()));

			// lower the stored position towards the block below while it is air
			for (int i = 0; i < 100; ++i) {
				if (record
						.location.getBlock()
						.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					record.location.setY(record.location.getY() - 0.05D);
				}
			}

			// checkHover measures its delay from this time.
			record.timestamp = System.currentTimeMillis();
			record.id = this.random.nextInt(999999);
			this.riseRecords.put(player, record);
			// Runs a FallbackTeleportTask 40 ticks later with this check and the same record
			// object.
			Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(),
					new FallbackTeleportTask(this, player, record),
					40L);
		} else if (event.getTo().getY() < event.getFrom().getY() && this.riseRecords.containsKey(player)) {
			this.riseRecords.remove(player);
		}
	}

	/**
	 * Placing a block below the player's current height counts as new ground, so a player who
	 * builds upward is measured from the new height and not from where they last stood.
	 */
	@Override
	public final void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		if (event.getBlockPlaced().getLocation().getY() < player.getLocation().getY()) {
			this.groundLocations.put(player, player.getLocation());
		}

		if (this.fallRecords.containsKey(player)) {
			this.fallRecords.remove(player);
		}

	}

	/**
	 * Compares the height of each upward move above the last ground location against a configured
	 * threshold.
	 */
	private void checkRiseHeight(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		ConfigManager configManager;
		// A move that goes down or keeps the same height ends any remaining allowance.
		if ((event.getTo().getY() < event.getFrom().getY() || event.getTo().getY() == event.getFrom().getY())
				&& this.riseOffsets.containsKey(player)) {
			this.riseOffsets.remove(player);
		}

		if (this.groundLocations.containsKey(player) && event.getTo().getY() > event.getFrom().getY()) {
			// For example, with ground at y 64 and a move to y 66.5, toGround is 2.5.
			double toGround = event.getTo().getY() - ((Location) this.groundLocations.get(player)).getY();
			double threshold = PluginHolder.getConfig().getDouble(decodeString(21348, 24208));
			// While the allowance plus the threshold is more than toGround, the move passes and
			// the allowance shrinks by one sixth of toGround. For example, an allowance of 1.0
			// with toGround 1.2 becomes 0.8.
			if (this.riseOffsets.containsKey(player)
					&& (Double) this.riseOffsets.get(player) + threshold > toGround) {
				this.riseOffsets.get(player);
				this.riseOffsets.put(player, (Double) this.riseOffsets.get(player)
						- toGround / 6.0D);
				if ((Double) this.riseOffsets.get(player) <= 0.01D) {
					this.riseOffsets.remove(player);
				}

				DebugLog.log(decodeString(21347, -7840));
			} else if (toGround > threshold && !GroundCheck.isOnSurface(player)) {
				// The flag applies only when the threshold is exceeded and the player is not on a
				// surface.
				if ((configManager = getConfigManager(player, CheckType.FLY)).shouldCancel()) {
					// The height between the player and the ground location is added to the fall
					// distance before the teleport back, so that height still counts toward the
					// fall.
					float drop = (float) Math.abs(player.getLocation().getY()
							- ((Location) this.groundLocations.get(player)).getY());

					player.setFallDistance(player
							.getFallDistance() + drop);
					player.teleport((Location) this.groundLocations.get(player));
				}

				ReflectionField alert = new ReflectionField(CheckType.FLY, player.getName(), -1,
						(new StringBuilder(decodeString(21351, -23815))).append(toGround)
						.append(decodeString(21346, 30578)).append(threshold).append("")
						.toString(),
						1);
				if (configManager.shouldAlert()) {
					AlertManager.sendThrottledAlert(alert, true);
				} else {
					AlertManager.sendThrottledAlert(alert, false);
				}

			}
		}
	}

	/**
	 * Samples fall distance on downward moves and compares how much it grew between samples. The
	 * first move stores a lowered start point and one sample. Later moves add samples until there
	 * are three, and the next move checks the two differences.
	 */
	private void checkFallSpeed(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		ConfigManager configManager;
		// A fall distance of 0 means no fall has begun, so no record is started.
		if (event.getTo().getY() < event.getFrom().getY() && player.getFallDistance() != 0.0F) {
			if (!this.fallRecords.containsKey(player)) {
				LocationHolder holder;
				Location location;
				(location = player.getLocation()).setY(Math.floor(location.getY()));

				// Same lowering as in recordRise: up to 100 steps of 0.05 while the block below is
				// air.
				for (int i = 0; i < 100; ++i) {
					if (location.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
						location.setY(location.getY() - 0.05D);
					}
				}

				holder = new LocationHolder(this);
				holder.location = location;
				holder.fallDistances.add(Float.valueOf(player.getFallDistance()));
				this.fallRecords.put(player, holder);
			} else {
				// A record that has already alerted is removed on the next downward move, so
				// sampling starts over.
				if (!((LocationHolder) this.fallRecords.get(player)).alerted) {
					if (((LocationHolder) this.fallRecords.get(player)).fallDistances.size() >= 3) {
						float first = ((Float) ((LocationHolder) this.fallRecords.get(player)).fallDistances.get(0)).floatValue();
						float second = ((Float) ((LocationHolder) this.fallRecords.get(player)).fallDistances.get(1)).floatValue();
						float third = ((Float) ((LocationHolder) this.fallRecords.get(player)).fallDistances.get(2)).floatValue();
						// For example, samples 0.5, 0.9 and 1.4 give differences of 0.4 and 0.5.
						float difference1 = second - first;
						float difference2 = third - second;
						// This exact pair of differences is dropped without a flag.
						if (difference1 == 0.0F && difference2 == 0.1523352F) {
							this.fallRecords.remove(player);
						} else if (!(difference1 < PluginHolder.getConfig().getDouble(decodeString(21359, 29305)))
								&& !(difference2 < PluginHolder.getConfig().getDouble(decodeString(21350, 16035)))) {
							// Both differences at or above their configured minimums mean the fall
							// grows fast enough, so the record is dropped.
							this.fallRecords.remove(player);
						} else {
							// If either difference is below its minimum, the player may be sent
							// back to the start point and an alert is always sent.
							if ((configManager = getConfigManager(player, CheckType.FLY)).shouldCancel()) {
								float drop = (float) Math.abs(player.getLocation().getY()
										- ((LocationHolder) this.fallRecords.get(player)).location.getY());
								player.setFallDistance(player
										.getFallDistance() + drop);
								player.teleport(((LocationHolder) this.fallRecords.get(player)).location);
							}

							ReflectionField alert = new ReflectionField(CheckType.FLY, player.getName(), -1,
									(new StringBuilder(decodeString(21349, -30928))).append(difference1)
									.append(decodeString(21345, -12009)).append(difference2).append("")
									.toString(),
									1);
							if (configManager.shouldAlert()) {
								AlertManager.sendThrottledAlert(alert, true);
							} else {
								AlertManager.sendThrottledAlert(alert, false);
							}

							((LocationHolder) this.fallRecords.get(player)).alerted = true;
						}
					} else {
						// Fewer than three samples: this move only adds another sample.
						LocationHolder holder;
						(holder = (LocationHolder) this.fallRecords.get(player)).fallDistances
								.add(Float.valueOf(player.getFallDistance()));
						this.fallRecords.put(player, holder);
					}
				} else {
					this.fallRecords.remove(player);
				}
			}

		}
	}

	/**
	 * Runs the fly checks in a fixed order. Exit paths for bypass, flying, cooldown, liquid,
	 * climbable, surface and the playerCheck each clear pending state first. The rise-height check
	 * runs before the velocity window is consulted, so knockback does not suspend it.
	 */
	@Override
	public final void onMove(PlayerMoveEvent event) {
		if (!CheckType.FLY.isEnabled()) {
			return;
		}

		Player player = event.getPlayer();
		// The FLY permission or operator status skips every check, and none of the maps are
		// touched.
		if (player.hasPermission(CheckType.FLY.permission) || player.isOp()) {
			return;
		}

		if (player.isFlying()) {
			// short grace period once the player stops flying
			this.cooldowns.put(player, System.currentTimeMillis() + 1500L);
			if (this.riseRecords.containsKey(player)) {
				this.riseRecords.remove(player);
			}

			if (this.fallRecords.containsKey(player)) {
				this.fallRecords.remove(player);
			}
			return;
		}

		// An expired cooldown is removed so later moves skip this lookup.
		if (this.cooldowns.containsKey(player)) {
			if ((Long) this.cooldowns.get(player) >= System.currentTimeMillis()) {
				return;
			}
			this.cooldowns.remove(player);
		}

		// Movement in liquid or on ladders and vines does not follow normal fall behaviour, so
		// pending records are dropped.
		if (isInLiquid(player) || isOnClimbable(player)) {
			if (this.riseRecords.containsKey(player)) {
				this.riseRecords.remove(player);
			}

			if (this.fallRecords.containsKey(player)) {
				this.fallRecords.remove(player);
			}
			return;
		}

		// Standing on a surface is the only place in onMove where the ground location is
		// refreshed.
		if (GroundCheck.isOnSurface(player)) {
			this.groundLocations.put(player, player.getLocation());
			if (this.riseRecords.containsKey(player)) {
				this.riseRecords.remove(player);
			}

			if (this.fallRecords.containsKey(player)) {
				this.fallRecords.remove(player);
			}
			return;
		}

		// A new CheckFactory is built on every move that reaches this point; if its playerCheck
		// returns true, the remaining checks are skipped.
		if (new CheckFactory().playerCheck.check(player)) {
			if (this.riseRecords.containsKey(player)) {
				this.riseRecords.remove(player);
			}

			if (this.fallRecords.containsKey(player)) {
				this.fallRecords.remove(player);
			}
			return;
		}

		checkRiseHeight(event);

		// recent knockback or other velocity suspends the remaining checks
		if (this.velocityExpiry.containsKey(player)) {
			if ((Long) this.velocityExpiry.get(player) >= System.currentTimeMillis()) {
				return;
			}
			this.velocityExpiry.remove(player);
		}

		// checkHover runs before recordRise, so a record created on this move is not checked until
		// a later move.
		checkHover(event);
		checkFallSpeed(event);
		recordRise(event);
	}

	/**
	 * Static access to the rise-record map of a given FlyCheck instance.
	 */
	static HashMap getRiseRecords(FlyCheck check) {
		return check.riseRecords;
	}

	/**
	 * Returns the table entry for an id after reversing a keyed byte stream, and caches the result
	 * per slot.
	 */
	private static String decodeString(int id, int key) {
		// The slot comes from the id XOR 0x5366. For example, 21344 is 0x5360, and 0x5360 ^ 0x5366
		// gives slot 6.
		int index = (id ^ 0x5366) & 0xFFFF;
		// A non-null cache slot is returned without further work.
		if (decodedStrings[index] != null) return decodedStrings[index];
		String encoded = encodedStrings[index];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int seed;
		// The low byte of the first encoded character chooses a seed from a fixed 256-entry table,
		// and the seed is subtracted from both key bytes.
		switch (chars[0] & 0xFF) {
		case 0: seed = 203; break;
		case 1: seed = 144; break;
		case 2: seed = 24; break;
		case 3: seed = 69; break;
		case 4: seed = 143; break;
		case 5: seed = 27; break;
		case 6: seed = 18; break;
		case 7: seed = 47; break;
		case 8: seed = 123; break;
		case 9: seed = 130; break;
		case 10: seed = 244; break;
		case 11: seed = 175; break;
		case 12: seed = 129; break;
		case 13: seed = 242; break;
		case 14: seed = 92; break;
		case 15: seed = 76; break;
		case 16: seed = 79; break;
		case 17: seed = 121; break;
		case 18: seed = 29; break;
		case 19: seed = 149; break;
		case 20: seed = 100; break;
		case 21: seed = 193; break;
		case 22: seed = 134; break;
		case 23: seed = 179; break;
		case 24: seed = 21; break;
		case 25: seed = 131; break;
		case 26: seed = 122; break;
		case 27: seed = 89; break;
		case 28: seed = 87; break;
		case 29: seed = 241; break;
		case 30: seed = 204; break;
		case 31: seed = 49; break;
		case 32: seed = 104; break;
		case 33: seed = 194; break;
		case 34: seed = 65; break;
		case 35: seed = 247; break;
		case 36: seed = 59; break;
		case 37: seed = 128; break;
		case 38: seed = 185; break;
		case 39: seed = 209; break;
		case 40: seed = 135; break;
		case 41: seed = 177; break;
		case 42: seed = 83; break;
		case 43: seed = 154; break;
		case 44: seed = 75; break;
		case 45: seed = 86; break;
		case 46: seed = 229; break;
		case 47: seed = 239; break;
		case 48: seed = 101; break;
		case 49: seed = 207; break;
		case 50: seed = 8; break;
		case 51: seed = 54; break;
		case 52: seed = 189; break;
		case 53: seed = 215; break;
		case 54: seed = 126; break;
		case 55: seed = 58; break;
		case 56: seed = 255; break;
		case 57: seed = 64; break;
		case 58: seed = 52; break;
		case 59: seed = 180; break;
		case 60: seed = 147; break;
		case 61: seed = 22; break;
		case 62: seed = 4; break;
		case 63: seed = 196; break;
		case 64: seed = 252; break;
		case 65: seed = 155; break;
		case 66: seed = 206; break;
		case 67: seed = 6; break;
		case 68: seed = 15; break;
		case 69: seed = 142; break;
		case 70: seed = 165; break;
		case 71: seed = 176; break;
		case 72: seed = 3; break;
		case 73: seed = 82; break;
		case 74: seed = 37; break;
		case 75: seed = 90; break;
		case 76: seed = 70; break;
		case 77: seed = 93; break;
		case 78: seed = 157; break;
		case 79: seed = 150; break;
		case 80: seed = 10; break;
		case 81: seed = 172; break;
		case 82: seed = 225; break;
		case 83: seed = 42; break;
		case 84: seed = 1; break;
		case 85: seed = 46; break;
		case 86: seed = 2; break;
		case 87: seed = 97; break;
		case 88: seed = 108; break;
		case 89: seed = 245; break;
		case 90: seed = 36; break;
		case 91: seed = 141; break;
		case 92: seed = 31; break;
		case 93: seed = 91; break;
		case 94: seed = 113; break;
		case 95: seed = 94; break;
		case 96: seed = 28; break;
		case 97: seed = 181; break;
		case 98: seed = 250; break;
		case 99: seed = 254; break;
		case 100: seed = 72; break;
		case 101: seed = 219; break;
		case 102: seed = 161; break;
		case 103: seed = 163; break;
		case 104: seed = 236; break;
		case 105: seed = 238; break;
		case 106: seed = 119; break;
		case 107: seed = 14; break;
		case 108: seed = 17; break;
		case 109: seed = 71; break;
		case 110: seed = 191; break;
		case 111: seed = 237; break;
		case 112: seed = 228; break;
		case 113: seed = 234; break;
		case 114: seed = 199; break;
		case 115: seed = 184; break;
		case 116: seed = 169; break;
		case 117: seed = 220; break;
		case 118: seed = 198; break;
		case 119: seed = 103; break;
		case 120: seed = 117; break;
		case 121: seed = 243; break;
		case 122: seed = 55; break;
		case 123: seed = 216; break;
		case 124: seed = 140; break;
		case 125: seed = 16; break;
		case 126: seed = 190; break;
		case 127: seed = 84; break;
		case 128: seed = 138; break;
		case 129: seed = 96; break;
		case 130: seed = 145; break;
		case 131: seed = 68; break;
		case 132: seed = 160; break;
		case 133: seed = 39; break;
		case 134: seed = 20; break;
		case 135: seed = 7; break;
		case 136: seed = 187; break;
		case 137: seed = 182; break;
		case 138: seed = 30; break;
		case 139: seed = 148; break;
		case 140: seed = 61; break;
		case 141: seed = 195; break;
		case 142: seed = 192; break;
		case 143: seed = 95; break;
		case 144: seed = 56; break;
		case 145: seed = 120; break;
		case 146: seed = 105; break;
		case 147: seed = 43; break;
		case 148: seed = 224; break;
		case 149: seed = 78; break;
		case 150: seed = 88; break;
		case 151: seed = 178; break;
		case 152: seed = 118; break;
		case 153: seed = 159; break;
		case 154: seed = 116; break;
		case 155: seed = 66; break;
		case 156: seed = 139; break;
		case 157: seed = 81; break;
		case 158: seed = 232; break;
		case 159: seed = 115; break;
		case 160: seed = 211; break;
		case 161: seed = 98; break;
		case 162: seed = 158; break;
		case 163: seed = 9; break;
		case 164: seed = 231; break;
		case 165: seed = 40; break;
		case 166: seed = 132; break;
		case 167: seed = 50; break;
		case 168: seed = 32; break;
		case 169: seed = 170; break;
		case 170: seed = 85; break;
		case 171: seed = 0; break;
		case 172: seed = 114; break;
		case 173: seed = 45; break;
		case 174: seed = 166; break;
		case 175: seed = 214; break;
		case 176: seed = 136; break;
		case 177: seed = 112; break;
		case 178: seed = 60; break;
		case 179: seed = 217; break;
		case 180: seed = 23; break;
		case 181: seed = 25; break;
		case 182: seed = 156; break;
		case 183: seed = 99; break;
		case 184: seed = 249; break;
		case 185: seed = 106; break;
		case 186: seed = 164; break;
		case 187: seed = 183; break;
		case 188: seed = 38; break;
		case 189: seed = 235; break;
		case 190: seed = 125; break;
		case 191: seed = 173; break;
		case 192: seed = 124; break;
		case 193: seed = 240; break;
		case 194: seed = 213; break;
		case 195: seed = 111; break;
		case 196: seed = 210; break;
		case 197: seed = 5; break;
		case 198: seed = 127; break;
		case 199: seed = 12; break;
		case 200: seed = 80; break;
		case 201: seed = 227; break;
		case 202: seed = 13; break;
		case 203: seed = 33; break;
		case 204: seed = 137; break;
		case 205: seed = 223; break;
		case 206: seed = 35; break;
		case 207: seed = 26; break;
		case 208: seed = 201; break;
		case 209: seed = 63; break;
		case 210: seed = 168; break;
		case 211: seed = 146; break;
		case 212: seed = 73; break;
		case 213: seed = 174; break;
		case 214: seed = 246; break;
		case 215: seed = 208; break;
		case 216: seed = 253; break;
		case 217: seed = 197; break;
		case 218: seed = 74; break;
		case 219: seed = 218; break;
		case 220: seed = 110; break;
		case 221: seed = 230; break;
		case 222: seed = 19; break;
		case 223: seed = 44; break;
		case 224: seed = 11; break;
		case 225: seed = 34; break;
		case 226: seed = 251; break;
		case 227: seed = 233; break;
		case 228: seed = 162; break;
		case 229: seed = 200; break;
		case 230: seed = 109; break;
		case 231: seed = 107; break;
		case 232: seed = 188; break;
		case 233: seed = 53; break;
		case 234: seed = 212; break;
		case 235: seed = 221; break;
		case 236: seed = 167; break;
		case 237: seed = 48; break;
		case 238: seed = 67; break;
		case 239: seed = 62; break;
		case 240: seed = 248; break;
		case 241: seed = 41; break;
		case 242: seed = 202; break;
		case 243: seed = 77; break;
		case 244: seed = 153; break;
		case 245: seed = 171; break;
		case 246: seed = 57; break;
		case 247: seed = 151; break;
		case 248: seed = 205; break;
		case 249: seed = 51; break;
		case 250: seed = 133; break;
		case 251: seed = 226; break;
		case 252: seed = 186; break;
		case 253: seed = 102; break;
		case 254: seed = 222; break;
		default: seed = 152; break;
		}
		// Even positions use the low byte of key, wrapped into 0..255. For example, a low byte of
		// 50 with seed 203 gives 50 - 203 = -153, and adding 256 gives 103.
		int evenKey = key & 0xFF;
		evenKey -= seed;
		if (evenKey < 0) {
			evenKey += 256;
		}
		// Odd positions use the second byte of key, wrapped in the same way.
		int oddKey = key >>> 8 & 0xFF;
		oddKey -= seed;
		if (oddKey < 0) {
			oddKey += 256;
		}
		// The loop runs at least once, so the encoded string must not be empty.
		int pos = 0;
		do {
			if (pos % 2 == 0) {
				chars[pos] = (char) (chars[pos] ^ evenKey);
				// After each character, its key is rotated right by 3 within 8 bits and XORed with
				// the decoded character, so every output depends on all earlier characters at the
				// same parity.
				evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[pos];
				evenKey &= 0xFF;
			} else {
				chars[pos] = (char) (chars[pos] ^ oddKey);
				oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[pos];
				oddKey &= 0xFF;
			}
			++pos;
		} while (pos < length);
		String decoded;
		// The result is interned and stored in the cache slot before it is returned.
		decodedStrings[index] = decoded = new String(chars).intern();
		return decoded;
	}
}
