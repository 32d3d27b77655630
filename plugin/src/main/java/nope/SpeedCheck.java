/*
 * Measures how far each player moves horizontally between move events and compares it with an
 * allowed distance built from walk speed, ping, potion amplifier and multipliers for sprinting,
 * air time, blocking, soul sand, webs, sneaking, certain block names, recent knockback and recent
 * attacks. Each move stores an EntityIdReader snapshot in lastSnapshots, and the next move is
 * compared with it. The difference, scaled by a config factor, is added to a per-player buffer
 * whose reset task is rescheduled on every update. When the buffer passes a configured threshold,
 * a throttled alert is sent, the player may be teleported back to the previous snapshot, and the
 * buffer drops below the threshold. The death, teleport, quit and damage handlers keep the
 * per-player maps and the skip list in step with these events.
 */
package nope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public final class SpeedCheck extends AbstractChatListener {
   /**
    * Supplies an extra per-player exemption; when its check returns true the move is ignored and
    * the stored snapshot is dropped, so checking restarts from a fresh baseline.
    */
   private PlayerCheck exemptionChecker;
   /**
    * Players whose next checked move is skipped once. Death and teleport add to it, the next
    * qualifying move removes one entry and returns, and quitting removes an entry.
    */
   private ArrayList exempted = new ArrayList();
   /**
    * Maps an attacking Player to the System.currentTimeMillis() of their latest hit. Entries
    * younger than 700 ms widen the allowance, and older ones are removed lazily when the next move
    * is checked.
    */
   private HashMap lastAttackTimes = new HashMap();
   /**
    * Maps a damaged Player to a LookUtil carrying a timestamp and a knockback multiplier. The
    * multiplier applies until 500 ms past the timestamp, which onDamage may push into the future
    * for high enchantment levels.
    */
   private HashMap knockbackRecords = new HashMap();
   /**
    * Maps each Player to the EntityIdReader snapshot taken at their last compared move, which is
    * both the origin for the next distance and the setback target.
    */
   private HashMap lastSnapshots;
   /**
    * Raw per-index strings filled by the static initializer and read by decryptString.
    */
   private static final String[] encodedStrings;
   /**
    * Per-index cache of decoded results; decryptString fills a slot only when it is still null.
    */
   private static final String[] decodedStrings;

   // Builds the encoded string table from the packed segments
   static {
      // Both tables have 27 slots, and every id passed to decryptString in this class maps to an
      // index from 0 to 26.
      String[] strings = new String[27];
      int count = 0;
      String blob = "";
      // The packed data is read as a sequence of segments, each preceded by a single character
      // giving the length of the segment after it.
      int blobLength = "".length();
      // Length of the first segment; later lengths are read from the data itself.
      char segmentLength = 7;
      int position = -1;
      outer:
      while (true) {
         // With no packed data left to read, both tables are published straight away: the raw
         // table as collected so far and the decoded cache pre-filled for every slot.
         if (blobLength == 0) { encodedStrings = strings; java.util.Arrays.fill(decodedStrings = new String[27], ""); break; }
         // Steps past the length character so the substring starts at the first data character.
         position++;
         String segment = blob.substring(position, position + segmentLength);
         int pass = -1;
         while (true) {
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
               int key;
               // Each character is XORed with one of seven fixed values chosen by its position
               // modulo 7, so the pattern repeats every seven characters; for example, index 8
               // uses the same value as index 1.
               switch (index % 7) {
               case 0:
                  key = 9;
                  break;
               case 1:
                  key = 11;
                  break;
               case 2:
                  key = 97;
                  break;
               case 3:
                  key = 9;
                  break;
               case 4:
                  key = 118;
                  break;
               case 5:
                  key = 100;
                  break;
               default:
                  key = 105;
                  break;
               }
               chars[index] = (char) (chars[index] ^ key);
               index++;
            } while (index < chars.length);

            // Interning lets repeated entries share one String instance.
            String decoded = new String(chars).intern();
            // The segment path and the block path both store the decoded entry; they differ only
            // in what happens when the data runs out.
            if (pass == 0) {
               strings[count++] = decoded;
               // Advances past the segment just read; if more data follows, the character there
               // becomes the next segment length.
               if ((position += segmentLength) < blobLength) {
                  segmentLength = blob.charAt(position);
               } else {
                  // The end of the data after the second pass publishes the tables and leaves both
                  // loops.
                  encodedStrings = strings;
                  decodedStrings = new String[27];
                  break outer;
               }
            } else {
               strings[count++] = decoded;
               // When more data remains in the first pass, the outer loop reads the next segment
               // with the new length.
               if ((position += segmentLength) < blobLength) {
                  segmentLength = blob.charAt(position);
                  continue outer;
               }
               // When the first pass is exhausted, the state is reset for a second pass with an
               // initial segment length of 5.
               blob = "";
               blobLength = "".length();
               segmentLength = 5;
               position = -1;
            }
            // As in the outer loop, skips the length character before cutting the next segment;
            // pass 0 marks that the second-pass branch handles it.
            position++;
            segment = blob.substring(position, position + segmentLength);
            pass = 0;
         }
      }
   }

   /**
    * The snapshot map is created here; the exemption checker comes from a new CheckFactory for
    * each instance.
    */
   public SpeedCheck() {
      super(CheckType.SPEED);
      this.lastSnapshots = new HashMap();
      this.exemptionChecker = new CheckFactory().playerCheck;
   }

   /**
    * Runs the speed check for one move event. It returns early when the check is disabled, the
    * player has the bypass permission, is flying, is exempt or is dead, or is in the skip list.
    * The first move after a reset only stores a baseline. Later moves compute the horizontal
    * distance from the stored snapshot, build the allowance, add the scaled difference to the
    * player's buffer, and alert and optionally set the player back once the buffer exceeds the
    * configured threshold.
    */
   @Override
   public final void onMove(PlayerMoveEvent event) {
      if (!CheckType.SPEED.isEnabled()) {
         return;
      }
      if (event.getPlayer().hasPermission(CheckType.SPEED.permission)) {
         return;
      }

      Player player = event.getPlayer();
      // Dropping the snapshot here means the first move after flying, exemption or death becomes a
      // new baseline instead of being compared with an old position.
      if (player.isFlying() || this.exemptionChecker.check(player) || player.isDead()) {
         if (this.lastSnapshots.containsKey(player)) {
            this.lastSnapshots.remove(player);
         }
         return;
      }

      // Skips exactly one move after death or teleport, and the snapshot is not replaced on that
      // move.
      if (this.exempted.contains(player)) {
         this.exempted.remove(player);
         return;
      }

      // With no previous snapshot there is nothing to compare, so this move only records the
      // baseline.
      if (!this.lastSnapshots.containsKey(player)) {
         this.lastSnapshots.put(player, this.snapshot(player));
         return;
      }

      EntityIdReader previous = (EntityIdReader) this.lastSnapshots.get(player);
      EntityIdReader current = this.snapshot(player);
      // Both snapshot locations have Y set to 0, so this is horizontal distance only. A move from
      // (0, 64, 0) to (0.3, 70, 0.4) gives 0.5.
      double distance = current.location.distance(previous.location);
      // Rebuilds the previous position with its real height, taken from previous.y, because the
      // snapshot location's Y was flattened to 0.
      Location setback = new Location(previous.location.getWorld(), previous.location.getX(), previous.y, previous.location.getZ(), previous.location.getYaw(), previous.location.getPitch());
      // A zero-distance move returns before the snapshot is replaced, so the stored origin stays
      // where it was and later distances are measured from there.
      if (distance == 0.0D) {
         return;
      }
      if (distance <= 0.0D) {
         return;
      }

      // The new snapshot becomes the origin for the next event before the verdict on this move is
      // known.
      this.lastSnapshots.put(player, current);
      double amplifier = 0.0D;
      // If a potion effect's type name matches entry 19 of the string table, its amplifier plus
      // one is kept. Amplifier 1 gives 2, which potionFactor then scales.
      Iterator iterator = player.getActivePotionEffects().iterator();

      while (iterator.hasNext()) {
         PotionEffect effect = (PotionEffect) iterator.next();
         if (effect.getType().getName() == decryptString(16539, -21745)) {
            amplifier = effect.getAmplifier() + 1;
         }
      }

      amplifier *= EntitySizes.potionFactor;
      double ping = DisguiseInfo.getPing(player);
      // Ping up to 250 ms adds ping / 400, for example 100 ms gives 0.25. Anything above adds a
      // flat 0.625, which equals the value at exactly 250 ms, so the allowance has no jump at the
      // boundary.
      double pingAllowance = ping > 250.0D ? 0.625D : ping / 400.0D;
      // With a walk speed of 0.2, the base is 0.216. Adding 0.25 for 100 ms ping and no potion
      // gives an allowance of 0.466 before any multipliers.
      double baseSpeed = player.getWalkSpeed() + 0.016D;
      double allowed = baseSpeed + pingAllowance + amplifier;
      // Collects labels for the alert text. Each modifier appends one string when it is the first
      // label and a different string when labels already exist.
      String reasons = "";
      // Sprinting in either snapshot is enough for the sprint multiplier.
      if (previous.sprinting || current.sprinting) {
         allowed *= EntitySizes.sprintFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16541, -12626)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16515, 15989)).toString();
         }
      }

      // Being off the surface in either snapshot, as judged by GroundCheck, applies the air
      // multiplier.
      if (!previous.onGround || !current.onGround) {
         allowed *= EntitySizes.airFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16526, 21538)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16512, -19769)).toString();
         }
      }

      // Blocking in both snapshots counts only when neither snapshot is on soul sand, so the
      // blocking and soul sand multipliers never apply to the same move.
      if (previous.blocking && current.blocking && previous.blockType != Material.SOUL_SAND && current.blockType != Material.SOUL_SAND) {
         allowed *= EntitySizes.blockingFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16529, -29004)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16520, -28075)).toString();
         }
      }

      // Only the first branch of this chain whose condition holds in both snapshots applies, in
      // this order: soul sand at the feet, web at the feet, web below, web above, sneaking. For
      // example, sneaking in a web gets only the web multiplier.
      if (previous.blockType == Material.SOUL_SAND && current.blockType == Material.SOUL_SAND) {
         allowed *= EntitySizes.soulSandFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16528, -23016)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16542, -23508)).toString();
         }
      } else if (previous.blockType == Material.WEB && current.blockType == Material.WEB) {
         allowed *= EntitySizes.webFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
         }
      } else if (previous.blockBelow == Material.WEB && current.blockBelow == Material.WEB) {
         allowed *= EntitySizes.webFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
         }
      } else if (previous.blockAbove == Material.WEB && current.blockAbove == Material.WEB) {
         allowed *= EntitySizes.webFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
         }
      } else if (previous.sneaking && current.sneaking) {
         allowed *= EntitySizes.sneakFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16543, -1751)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16537, 7578)).toString();
         }
      }

      // A second chain looks for one of two name fragments in the lower-cased type name of the
      // block below and then at the feet. Both snapshots must match for namedBlockFactor to apply
      // once, and the fragment itself is used as the first label.
      if (previous.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566)) && current.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566))) {
         allowed *= EntitySizes.namedBlockFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16523, -27566)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16514, -32052)).toString();
         }
      } else if (previous.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566)) && current.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566))) {
         allowed *= EntitySizes.namedBlockFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16523, -27566)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16514, -32052)).toString();
         }
      } else if (previous.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155)) && current.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155))) {
         allowed *= EntitySizes.namedBlockFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16516, 13155)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16536, -11294)).toString();
         }
      } else if (previous.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155)) && current.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155))) {
         allowed *= EntitySizes.namedBlockFactor;
         if (reasons.equals("")) {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16516, 13155)).toString();
         } else {
            reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16536, -11294)).toString();
         }
      }

      // If no modifier applied, a default label is recorded so the alert text always carries a
      // reason.
      if (reasons.equals("")) {
         reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16522, 26950)).toString();
      }

      // A knockback record older than 500 ms past its timestamp is deleted here without effect.
      // Otherwise the allowance is scaled by the global knockback factor times the record's own
      // factor, which onDamage caps by enchantment level.
      if (this.knockbackRecords.containsKey(player)) {
         LookUtil record = (LookUtil) this.knockbackRecords.get(player);
         if (record.timestamp + 500L < System.currentTimeMillis()) {
            this.knockbackRecords.remove(player);
         } else {
            allowed *= EntitySizes.knockbackFactor * record.knockbackFactor;
            if (reasons.equals("")) {
               reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16530, -9774)).toString();
            } else {
               reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16519, -18465)).toString();
            }
         }
      }

      // An attack by this player within the last 700 ms applies the recent-attack multiplier, and
      // older entries are cleared.
      if (this.lastAttackTimes.containsKey(player)) {
         if ((Long) this.lastAttackTimes.get(player) + 700L < System.currentTimeMillis()) {
            this.lastAttackTimes.remove(player);
         } else {
            allowed *= EntitySizes.recentAttackFactor;
            if (reasons.equals("")) {
               reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16538, -9926)).toString();
            } else {
               reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16513, 13368)).toString();
            }
         }
      }

      // The difference is negative when the move was within the allowance, so legal moves drain
      // the buffer. For example, a distance of 0.6 against 0.466 with a config factor of 10 adds
      // 1.34, while 0.3 would subtract 1.66.
      double excess = (distance - allowed) * PluginHolder.getConfig().getDouble(decryptString(16527, -67));
      PlayerDoubleStore store = PluginHolder.store.forPlayer(player);
      String key = decryptString(16539, -21745);
      // Cancels the pending reset task before updating, then schedules a fresh one, so the reset
      // only fires after a gap in moves.
      Bukkit.getScheduler().cancelTask(store.taskId);
      if (store.values.containsKey(key)) {
         store.values.put(key, (Double) store.values.get(key) + excess);
      } else {
         store.values.put(key, excess);
      }

      // The TaskCancelTask starts 140 ticks later and repeats every tick. At 20 ticks per second,
      // that is 7 seconds after the last checked move.
      store.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new TaskCancelTask(store), 140L, 1L);
      // Clamps the buffer at zero so a long run of legal moves cannot bank credit against later
      // excess.
      if (PluginHolder.store.forPlayer(player).getValue(decryptString(16539, -21745)) <= 0.0D) {
         PluginHolder.store.forPlayer(player).setValue(decryptString(16539, -21745), 0.0D);
      }

      // An alert needs the accumulated buffer, not a single move, to exceed the configured
      // threshold.
      if (PluginHolder.store.forPlayer(player).getValue(decryptString(16539, -21745)) > PluginHolder.getConfig().getDouble(decryptString(16517, -28895))) {
         ConfigManager config = AbstractChatListener.getConfigManager(player, CheckType.SPEED);
         // The alert text joins the collected labels, the measured distance and the computed
         // allowance with fixed string-table separators.
         ReflectionField violation = new ReflectionField(CheckType.SPEED, player.getName(), -1, new StringBuilder(decryptString(16524, -6836)).append(reasons).append(decryptString(16518, -5488)).append(distance).append(decryptString(16521, 31207)).append(allowed).append("").toString(), 1);
         AlertManager.sendThrottledAlert(violation, config.shouldAlert());
         if (config.shouldCancel()) {
            // Reads the fall distance before the teleport and writes it back afterwards, so the
            // setback leaves the player's accumulated fall distance as it was.
            float fallDistance = player.getFallDistance();
            player.teleport(setback);
            player.setFallDistance(fallDistance);
         }

         // Leaves the buffer at the threshold divided by 1.2. With a threshold of 12 it becomes
         // 10, so later moves must add more than 2 before another alert.
         PluginHolder.store.forPlayer(player).setValue(decryptString(16539, -21745), PluginHolder.getConfig().getDouble(decryptString(16517, -28895)) / 1.2D);
         // Re-snapshots after a possible setback so the next move is measured from where the
         // player now stands, not from the position that was flagged.
         this.lastSnapshots.put(player, this.snapshot(player));
      }
   }

   /**
    * Adds the dead player to the skip list only if absent and drops their snapshot. The first
    * qualifying move after respawn is therefore skipped, and the next one sets a new baseline.
    */
   @Override
   public final void onPlayerDeath(PlayerDeathEvent event) {
      Player player = event.getEntity();
      if (!this.exempted.contains(player)) {
         this.exempted.add(player);
      }

      if (this.lastSnapshots.containsKey(player)) {
         this.lastSnapshots.remove(player);
      }

   }

   /**
    * Runs the same comparison as onMove for a player directly, without the enabled and permission
    * checks. It shares lastSnapshots, exempted, knockbackRecords, lastAttackTimes and the
    * per-player buffer with onMove, so both paths update the same state.
    */
   private void checkMovement(Player player) {
      if (!player.isFlying() && !this.exemptionChecker.check(player) && !player.isDead()) {
         // The same skip-once and baseline-first ordering as onMove: a listed player is removed
         // and nothing else happens on that call.
         if (this.exempted.contains(player)) {
            this.exempted.remove(player);
         } else if (!this.lastSnapshots.containsKey(player)) {
            this.lastSnapshots.put(player, this.snapshot(player));
         } else {
            EntityIdReader previous = (EntityIdReader) this.lastSnapshots.get(player);
            EntityIdReader current = this.snapshot(player);
            double distance = current.location.distance(previous.location);
            Location setback = new Location(previous.location.getWorld(), previous.location.getX(), previous.y, previous.location.getZ(), previous.location.getYaw(), previous.location.getPitch());
            // Only a positive distance proceeds; otherwise the stored snapshot is kept as the
            // origin.
            if (distance != 0.0D && !(distance <= 0.0D)) {
               this.lastSnapshots.put(player, current);
               double amplifier = 0.0D;
               Iterator iterator = player.getActivePotionEffects().iterator();

               while (iterator.hasNext()) {
                  PotionEffect effect = (PotionEffect) iterator.next();
                  if (effect.getType().getName() == decryptString(16539, -21745)) {
                     amplifier = effect.getAmplifier() + 1;
                  }
               }

               // The potion part is kept separate here, but the sum matches onMove: base speed
               // plus ping allowance plus amplifier times potionFactor.
               double potionAllowance = amplifier * EntitySizes.potionFactor;
               double ping = DisguiseInfo.getPing(player);
               double pingAllowance = ping > 250.0D ? 0.625D : ping / 400.0D;
               double baseSpeed = player.getWalkSpeed() + 0.016D;
               double allowed = baseSpeed + pingAllowance + potionAllowance;
               String reasons = "";
               if (previous.sprinting || current.sprinting) {
                  allowed *= EntitySizes.sprintFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16541, -12626)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16515, 15989)).toString();
                  }
               }

               if (!previous.onGround || !current.onGround) {
                  allowed *= EntitySizes.airFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16526, 21538)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16512, -19769)).toString();
                  }
               }

               // The multiplier order matches onMove, so both paths give the same allowance for
               // the same pair of snapshots.
               if (previous.blocking && current.blocking && previous.blockType != Material.SOUL_SAND && current.blockType != Material.SOUL_SAND) {
                  allowed *= EntitySizes.blockingFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16529, -29004)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16520, -28075)).toString();
                  }
               }

               if (previous.blockType == Material.SOUL_SAND && current.blockType == Material.SOUL_SAND) {
                  allowed *= EntitySizes.soulSandFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16528, -23016)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16542, -23508)).toString();
                  }
               } else if (previous.blockType == Material.WEB && current.blockType == Material.WEB) {
                  allowed *= EntitySizes.webFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
                  }
               } else if (previous.blockBelow == Material.WEB && current.blockBelow == Material.WEB) {
                  allowed *= EntitySizes.webFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
                  }
               } else if (previous.blockAbove == Material.WEB && current.blockAbove == Material.WEB) {
                  allowed *= EntitySizes.webFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16540, -12198)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16525, 18257)).toString();
                  }
               } else if (previous.sneaking && current.sneaking) {
                  allowed *= EntitySizes.sneakFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16543, -1751)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16537, 7578)).toString();
                  }
               }

               if (previous.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566)) && current.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566))) {
                  allowed *= EntitySizes.namedBlockFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16523, -27566)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16514, -32052)).toString();
                  }
               } else if (previous.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566)) && current.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16523, -27566))) {
                  allowed *= EntitySizes.namedBlockFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16523, -27566)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16514, -32052)).toString();
                  }
               } else if (previous.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155)) && current.blockBelow.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155))) {
                  allowed *= EntitySizes.namedBlockFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16516, 13155)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16536, -11294)).toString();
                  }
               } else if (previous.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155)) && current.blockType.getData().getTypeName().toLowerCase().contains(decryptString(16516, 13155))) {
                  allowed *= EntitySizes.namedBlockFactor;
                  if (reasons.equals("")) {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16516, 13155)).toString();
                  } else {
                     reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16536, -11294)).toString();
                  }
               }

               if (reasons.equals("")) {
                  reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16522, 26950)).toString();
               }

               // Expired knockback and attack entries are removed on this path too, so either path
               // can clear them.
               if (this.knockbackRecords.containsKey(player)) {
                  LookUtil record = (LookUtil) this.knockbackRecords.get(player);
                  if (record.timestamp + 500L < System.currentTimeMillis()) {
                     this.knockbackRecords.remove(player);
                  } else {
                     allowed *= EntitySizes.knockbackFactor * record.knockbackFactor;
                     if (reasons.equals("")) {
                        reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16530, -9774)).toString();
                     } else {
                        reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16519, -18465)).toString();
                     }
                  }
               }

               if (this.lastAttackTimes.containsKey(player)) {
                  if ((Long) this.lastAttackTimes.get(player) + 700L < System.currentTimeMillis()) {
                     this.lastAttackTimes.remove(player);
                  } else {
                     allowed *= EntitySizes.recentAttackFactor;
                     if (reasons.equals("")) {
                        reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16538, -9926)).toString();
                     } else {
                        reasons = new StringBuilder(String.valueOf(reasons)).append(decryptString(16513, 13368)).toString();
                     }
                  }
               }

               // The buffer update, reset task, clamp and threshold handling below match onMove
               // step for step.
               double excess = (distance - allowed) * PluginHolder.getConfig().getDouble(decryptString(16527, -67));
               PlayerDoubleStore store = PluginHolder.store.forPlayer(player);
               String key = decryptString(16539, -21745);
               Bukkit.getScheduler().cancelTask(store.taskId);
               if (store.values.containsKey(key)) {
                  store.values.put(key, (Double) store.values.get(key) + excess);
               } else {
                  store.values.put(key, excess);
               }

               store.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new TaskCancelTask(store), 140L, 1L);
               if (PluginHolder.store.forPlayer(player).getValue(decryptString(16539, -21745)) <= 0.0D) {
                  PluginHolder.store.forPlayer(player).setValue(decryptString(16539, -21745), 0.0D);
               }

               if (PluginHolder.store.forPlayer(player).getValue(decryptString(16539, -21745)) > PluginHolder.getConfig().getDouble(decryptString(16517, -28895))) {
                  ConfigManager config = AbstractChatListener.getConfigManager(player, CheckType.SPEED);
                  ReflectionField violation = new ReflectionField(CheckType.SPEED, player.getName(), -1, new StringBuilder(decryptString(16524, -6836)).append(reasons).append(decryptString(16518, -5488)).append(distance).append(decryptString(16521, 31207)).append(allowed).append("").toString(), 1);
                  AlertManager.sendThrottledAlert(violation, config.shouldAlert());
                  if (config.shouldCancel()) {
                     float fallDistance = player.getFallDistance();
                     player.teleport(setback);
                     player.setFallDistance(fallDistance);
                  }

                  PluginHolder.store.forPlayer(player).setValue(decryptString(16539, -21745), PluginHolder.getConfig().getDouble(decryptString(16517, -28895)) / 1.2D);
                  // As in onMove, the baseline is renewed after an alert so the next comparison
                  // starts from the player's current spot.
                  this.lastSnapshots.put(player, this.snapshot(player));
               }
            }
         }
      } else if (this.lastSnapshots.containsKey(player)) {
         this.lastSnapshots.remove(player);
      }
   }

   /**
    * Captures the player's state at this moment. The location keeps X, Z, yaw and pitch but has Y
    * forced to 0, so distances between snapshots are horizontal. The real Y is stored separately
    * for building setback locations. Block types are read at the feet block and the blocks
    * directly below and above it.
    */
   private EntityIdReader snapshot(Player player) {
      EntityIdReader state;
      (state = new EntityIdReader(this)).location = new Location(player.getLocation().getWorld(), player.getLocation().getX(), 0.0D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
      state.blockType = player.getLocation().getBlock().getType();
      state.blockBelow = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
      state.blockAbove = player.getLocation().getBlock().getRelative(BlockFace.UP).getType();
      state.y = player.getLocation().getY();
      state.blocking = player.isBlocking();
      state.sneaking = player.isSneaking();
      player.isOnGround();
      // Surface contact comes from GroundCheck rather than from the player's own on-ground flag.
      state.onGround = GroundCheck.isOnSurface(player);
      state.sprinting = player.isSprinting();
      return state;
   }

   /**
    * Teleports add the player to the skip list without a presence check, so each teleport adds its
    * own entry. Because one entry is removed per skipped move, several teleports before a move
    * lead to several skipped moves. The snapshot is dropped so the jump is never measured as
    * movement.
    */
   @Override
   public final void onPlayerTeleport(PlayerTeleportEvent event) {
      this.exempted.add(event.getPlayer());
      if (this.lastSnapshots.containsKey(event.getPlayer())) {
         this.lastSnapshots.remove(event.getPlayer());
      }

   }

   /**
    * Clears every per-player record so a rejoining player starts with no baseline and no stale
    * timings. Only the buffer held by PluginHolder.store is left untouched here.
    */
   @Override
   public final void onQuit(PlayerQuitEvent event) {
      this.exempted.remove(event.getPlayer());
      this.lastAttackTimes.remove(event.getPlayer());
      this.knockbackRecords.remove(event.getPlayer());
      this.lastSnapshots.remove(event.getPlayer());
   }

   /**
    * Records knockback for a damaged player and the hit time for an attacking player. A victim
    * always gets a new record timestamped now, with factor 1.0 and cap 99. If the damager is a
    * player holding a non-air item, the Knockback enchantment level on that item sets both the
    * factor and the cap.
    */
   @Override
   public final void onDamage(EntityDamageByEntityEvent event) {
      if (event.getEntity() instanceof Player) {
         Player victim = (Player) event.getEntity();
         LookUtil record;
         (record = new LookUtil(this)).timestamp = System.currentTimeMillis();
         record.knockbackFactor = 1.0D;
         record.knockbackCap = 99.0D;
         ItemStack item;
         if (event.getDamager() instanceof Player && (item = ((Player) event.getDamager()).getItemInHand()) != null && item.getType() != null && item.getType() != Material.AIR) {
            int level = item.getEnchantmentLevel(Enchantment.KNOCKBACK);
            // Level 0 gives a bonus of 1 and a cap of 1, so the factor stays 1. Level 2 gives a
            // bonus of about 2.33 and a cap of 3.
            double bonus = level / 1.5D + 1.0D;
            double cap = Math.max(1.0D, level * 1.5D);
            // Levels 4, 7 and 10 each push the timestamp 150 ms into the future. Level 10 thus
            // adds 450 ms, and the record lasts 950 ms instead of 500.
            if (level >= 4) {
               record.timestamp += 150L;
            }

            if (level >= 7) {
               record.timestamp += 150L;
            }

            if (level >= 10) {
               record.timestamp += 150L;
            }

            // The previous record's factor is added without checking its age, so repeated hits
            // stack. For level 2, a second hit gives 2.33 + 2.33 = 4.67, which is capped to 3.
            if (this.knockbackRecords.containsKey(victim)) {
               record.knockbackFactor = ((LookUtil) this.knockbackRecords.get(victim)).knockbackFactor + bonus;
            } else {
               record.knockbackFactor = bonus;
            }

            record.knockbackCap = cap;
            if (record.knockbackFactor > record.knockbackCap) {
               record.knockbackFactor = record.knockbackCap;
            }
         }

         // Replaces any earlier record, so the newest hit's timestamp and cap always win.
         this.knockbackRecords.put(victim, record);
      }

      // The attacker's time is recorded whatever the victim is, so hitting any entity relaxes the
      // attacker's own check for 700 ms.
      if (event.getDamager() instanceof Player) {
         Player attacker = (Player) event.getDamager();
         this.lastAttackTimes.put(attacker, System.currentTimeMillis());
      }

   }

   // Decodes and caches an entry of the encoded string table
   private static String decryptString(int id, int seed) {
      // Turns the id into a table index with a fixed XOR and a 16-bit mask. For example, 16539 is
      // 0x409B, and XOR 0x4088 gives 0x13, which is index 19. The ids used here cover 0 to 26.
      int index = (id ^ 0x4088) & 0xffff;
      // Each slot is decoded at most once; after that the cached, interned String is returned.
      if (SpeedCheck.decodedStrings[index] == null) {
         char[] chars = SpeedCheck.encodedStrings[index].toCharArray();
         int key;
         // The low byte of the entry's first character selects one value from a 256-entry table,
         // which serves as the base key for both position streams.
         switch (chars[0] & 0xff) {
         case 0:
            key = 148;
            break;
         case 1:
            key = 88;
            break;
         case 2:
            key = 246;
            break;
         case 3:
            key = 230;
            break;
         case 4:
            key = 197;
            break;
         case 5:
            key = 179;
            break;
         case 6:
            key = 6;
            break;
         case 7:
            key = 180;
            break;
         case 8:
            key = 35;
            break;
         case 9:
            key = 87;
            break;
         case 10:
            key = 250;
            break;
         case 11:
            key = 13;
            break;
         case 12:
            key = 62;
            break;
         case 13:
            key = 183;
            break;
         case 14:
            key = 78;
            break;
         case 15:
            key = 247;
            break;
         case 16:
            key = 231;
            break;
         case 17:
            key = 127;
            break;
         case 18:
            key = 150;
            break;
         case 19:
            key = 240;
            break;
         case 20:
            key = 68;
            break;
         case 21:
            key = 242;
            break;
         case 22:
            key = 67;
            break;
         case 23:
            key = 145;
            break;
         case 24:
            key = 139;
            break;
         case 25:
            key = 46;
            break;
         case 26:
            key = 177;
            break;
         case 27:
            key = 114;
            break;
         case 28:
            key = 143;
            break;
         case 29:
            key = 182;
            break;
         case 30:
            key = 210;
            break;
         case 31:
            key = 64;
            break;
         case 32:
            key = 63;
            break;
         case 33:
            key = 154;
            break;
         case 34:
            key = 71;
            break;
         case 35:
            key = 206;
            break;
         case 36:
            key = 181;
            break;
         case 37:
            key = 89;
            break;
         case 38:
            key = 74;
            break;
         case 39:
            key = 252;
            break;
         case 40:
            key = 90;
            break;
         case 41:
            key = 34;
            break;
         case 42:
            key = 166;
            break;
         case 43:
            key = 141;
            break;
         case 44:
            key = 117;
            break;
         case 45:
            key = 238;
            break;
         case 46:
            key = 163;
            break;
         case 47:
            key = 36;
            break;
         case 48:
            key = 215;
            break;
         case 49:
            key = 118;
            break;
         case 50:
            key = 172;
            break;
         case 51:
            key = 84;
            break;
         case 52:
            key = 52;
            break;
         case 53:
            key = 221;
            break;
         case 54:
            key = 96;
            break;
         case 55:
            key = 31;
            break;
         case 56:
            key = 132;
            break;
         case 57:
            key = 137;
            break;
         case 58:
            key = 207;
            break;
         case 59:
            key = 104;
            break;
         case 60:
            key = 162;
            break;
         case 61:
            key = 39;
            break;
         case 62:
            key = 59;
            break;
         case 63:
            key = 160;
            break;
         case 64:
            key = 49;
            break;
         case 65:
            key = 42;
            break;
         case 66:
            key = 156;
            break;
         case 67:
            key = 19;
            break;
         case 68:
            key = 95;
            break;
         case 69:
            key = 32;
            break;
         case 70:
            key = 115;
            break;
         case 71:
            key = 192;
            break;
         case 72:
            key = 122;
            break;
         case 73:
            key = 16;
            break;
         case 74:
            key = 204;
            break;
         case 75:
            key = 51;
            break;
         case 76:
            key = 99;
            break;
         case 77:
            key = 83;
            break;
         case 78:
            key = 128;
            break;
         case 79:
            key = 216;
            break;
         case 80:
            key = 11;
            break;
         case 81:
            key = 123;
            break;
         case 82:
            key = 168;
            break;
         case 83:
            key = 111;
            break;
         case 84:
            key = 253;
            break;
         case 85:
            key = 119;
            break;
         case 86:
            key = 126;
            break;
         case 87:
            key = 229;
            break;
         case 88:
            key = 98;
            break;
         case 89:
            key = 116;
            break;
         case 90:
            key = 17;
            break;
         case 91:
            key = 108;
            break;
         case 92:
            key = 155;
            break;
         case 93:
            key = 203;
            break;
         case 94:
            key = 109;
            break;
         case 95:
            key = 113;
            break;
         case 96:
            key = 202;
            break;
         case 97:
            key = 165;
            break;
         case 98:
            key = 222;
            break;
         case 99:
            key = 134;
            break;
         case 100:
            key = 28;
            break;
         case 101:
            key = 239;
            break;
         case 102:
            key = 97;
            break;
         case 103:
            key = 151;
            break;
         case 104:
            key = 232;
            break;
         case 105:
            key = 23;
            break;
         case 106:
            key = 243;
            break;
         case 107:
            key = 50;
            break;
         case 108:
            key = 66;
            break;
         case 109:
            key = 3;
            break;
         case 110:
            key = 76;
            break;
         case 111:
            key = 161;
            break;
         case 112:
            key = 24;
            break;
         case 113:
            key = 9;
            break;
         case 114:
            key = 110;
            break;
         case 115:
            key = 101;
            break;
         case 116:
            key = 0;
            break;
         case 117:
            key = 195;
            break;
         case 118:
            key = 26;
            break;
         case 119:
            key = 102;
            break;
         case 120:
            key = 48;
            break;
         case 121:
            key = 94;
            break;
         case 122:
            key = 85;
            break;
         case 123:
            key = 169;
            break;
         case 124:
            key = 149;
            break;
         case 125:
            key = 140;
            break;
         case 126:
            key = 2;
            break;
         case 127:
            key = 1;
            break;
         case 128:
            key = 188;
            break;
         case 129:
            key = 219;
            break;
         case 130:
            key = 40;
            break;
         case 131:
            key = 133;
            break;
         case 132:
            key = 173;
            break;
         case 133:
            key = 153;
            break;
         case 134:
            key = 29;
            break;
         case 135:
            key = 54;
            break;
         case 136:
            key = 245;
            break;
         case 137:
            key = 194;
            break;
         case 138:
            key = 244;
            break;
         case 139:
            key = 30;
            break;
         case 140:
            key = 233;
            break;
         case 141:
            key = 56;
            break;
         case 142:
            key = 100;
            break;
         case 143:
            key = 174;
            break;
         case 144:
            key = 178;
            break;
         case 145:
            key = 157;
            break;
         case 146:
            key = 125;
            break;
         case 147:
            key = 248;
            break;
         case 148:
            key = 37;
            break;
         case 149:
            key = 107;
            break;
         case 150:
            key = 27;
            break;
         case 151:
            key = 12;
            break;
         case 152:
            key = 138;
            break;
         case 153:
            key = 105;
            break;
         case 154:
            key = 211;
            break;
         case 155:
            key = 41;
            break;
         case 156:
            key = 61;
            break;
         case 157:
            key = 44;
            break;
         case 158:
            key = 5;
            break;
         case 159:
            key = 22;
            break;
         case 160:
            key = 130;
            break;
         case 161:
            key = 4;
            break;
         case 162:
            key = 220;
            break;
         case 163:
            key = 79;
            break;
         case 164:
            key = 53;
            break;
         case 165:
            key = 75;
            break;
         case 166:
            key = 120;
            break;
         case 167:
            key = 201;
            break;
         case 168:
            key = 72;
            break;
         case 169:
            key = 228;
            break;
         case 170:
            key = 213;
            break;
         case 171:
            key = 7;
            break;
         case 172:
            key = 223;
            break;
         case 173:
            key = 176;
            break;
         case 174:
            key = 65;
            break;
         case 175:
            key = 60;
            break;
         case 176:
            key = 147;
            break;
         case 177:
            key = 236;
            break;
         case 178:
            key = 218;
            break;
         case 179:
            key = 235;
            break;
         case 180:
            key = 226;
            break;
         case 181:
            key = 189;
            break;
         case 182:
            key = 199;
            break;
         case 183:
            key = 224;
            break;
         case 184:
            key = 152;
            break;
         case 185:
            key = 43;
            break;
         case 186:
            key = 185;
            break;
         case 187:
            key = 167;
            break;
         case 188:
            key = 86;
            break;
         case 189:
            key = 33;
            break;
         case 190:
            key = 91;
            break;
         case 191:
            key = 93;
            break;
         case 192:
            key = 237;
            break;
         case 193:
            key = 8;
            break;
         case 194:
            key = 214;
            break;
         case 195:
            key = 58;
            break;
         case 196:
            key = 200;
            break;
         case 197:
            key = 186;
            break;
         case 198:
            key = 73;
            break;
         case 199:
            key = 158;
            break;
         case 200:
            key = 171;
            break;
         case 201:
            key = 18;
            break;
         case 202:
            key = 25;
            break;
         case 203:
            key = 255;
            break;
         case 204:
            key = 196;
            break;
         case 205:
            key = 15;
            break;
         case 206:
            key = 55;
            break;
         case 207:
            key = 146;
            break;
         case 208:
            key = 164;
            break;
         case 209:
            key = 106;
            break;
         case 210:
            key = 251;
            break;
         case 211:
            key = 112;
            break;
         case 212:
            key = 225;
            break;
         case 213:
            key = 92;
            break;
         case 214:
            key = 45;
            break;
         case 215:
            key = 14;
            break;
         case 216:
            key = 57;
            break;
         case 217:
            key = 142;
            break;
         case 218:
            key = 234;
            break;
         case 219:
            key = 191;
            break;
         case 220:
            key = 144;
            break;
         case 221:
            key = 249;
            break;
         case 222:
            key = 131;
            break;
         case 223:
            key = 212;
            break;
         case 224:
            key = 170;
            break;
         case 225:
            key = 217;
            break;
         case 226:
            key = 124;
            break;
         case 227:
            key = 159;
            break;
         case 228:
            key = 209;
            break;
         case 229:
            key = 135;
            break;
         case 230:
            key = 136;
            break;
         case 231:
            key = 254;
            break;
         case 232:
            key = 175;
            break;
         case 233:
            key = 208;
            break;
         case 234:
            key = 81;
            break;
         case 235:
            key = 47;
            break;
         case 236:
            key = 190;
            break;
         case 237:
            key = 10;
            break;
         case 238:
            key = 38;
            break;
         case 239:
            key = 77;
            break;
         case 240:
            key = 241;
            break;
         case 241:
            key = 198;
            break;
         case 242:
            key = 184;
            break;
         case 243:
            key = 20;
            break;
         case 244:
            key = 80;
            break;
         case 245:
            key = 193;
            break;
         case 246:
            key = 82;
            break;
         case 247:
            key = 187;
            break;
         case 248:
            key = 103;
            break;
         case 249:
            key = 21;
            break;
         case 250:
            key = 205;
            break;
         case 251:
            key = 70;
            break;
         case 252:
            key = 129;
            break;
         case 253:
            key = 227;
            break;
         case 254:
            key = 69;
            break;
         default:
            key = 121;
            break;
         }

         // Even positions start from the seed's low byte minus the base key, wrapped into 0..255.
         // For seed -21745, which is 0xAB0F as 16 bits, the low byte is 15, so a base key k gives
         // 15 - k, plus 256 when negative.
         int evenKey = (seed & 0xff) - key;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // Odd positions start from the seed's second byte minus the same base key. For -21745
         // that byte is 171, giving 171 - k, wrapped into 0..255.
         int oddKey = ((seed & 0xffff) >>> 8) - key;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd characters use separate rolling keys, so each stream depends only on
         // earlier characters at the same parity.
         for (int position = 0; position < chars.length; position++) {
            char c = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char) (c ^ evenKey);
               // After each character, its key is rotated right by 3 within 8 bits and XORed with
               // the character just decoded. Characters must therefore be processed in order from
               // the start.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         // Interning the result lets equal decoded strings share a single instance.
         SpeedCheck.decodedStrings[index] = new String(chars).intern();
      }

      // Returns the cached entry, whether it was filled just now or on an earlier call.
      return SpeedCheck.decodedStrings[index];
   }
}
