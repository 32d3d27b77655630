/*
 * Tracks whom each online player last hit and moves a per-player PlayerCheck entity around that
 * player. onDamage records the first living entity a player hits in targets and livingTargets and
 * schedules a PlayerRemovalTask after a delay read from the config. register starts a repeating
 * EvadeTask and adds a packet listener for use-entity packets. steerChasers places each entity
 * behind its player, or near the recorded target while one exists. onPlayerDeath drops the player
 * from five of the maps, and static accessors hand the live maps to helper classes.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.util.Vector;

public final class TargetChaser extends AbstractChatListener {

   /**
    * One PlayerCheck per player; steerChasers creates and stores it the first time a player
    * without a combatHits entry is seen.
    */
   HashMap<Player, PlayerCheck> fakePlayers = new HashMap<>();
   /**
    * The key being present marks a recorded target, and the value is null when the hit entity was
    * not a player, so callers test with containsKey rather than get.
    */
   HashMap<Player, Player> targets = new HashMap<>();
   /**
    * Holds the hit entity whether or not it is a player; steerChasers uses it to aim the chase
    * offset.
    */
   HashMap livingTargets = new HashMap();
   /**
    * While a player has an entry here, steerChasers keeps their entity behind them instead of near
    * the target.
    */
   HashMap combatHits = new HashMap();
   HashMap<Player, Integer> idleHits = new HashMap<>();
   /**
    * Only reachable through getLastCountedHit; onPlayerDeath does not clear it.
    */
   HashMap lastCountedHit = new HashMap();
   private static final String delayKey = "".intern();

   public TargetChaser() {
      super(CheckType.TARGET_CHASER);
   }

   @Override
   public final void onPlayerDeath(final PlayerDeathEvent deathEvent) {
      Player player;
      if(this.idleHits.containsKey(player = deathEvent.getEntity())) {
         this.idleHits.remove(player);
      }
      if(this.fakePlayers.containsKey(player)) {
         this.fakePlayers.remove(player);
      }
      if(this.targets.containsKey(player)) {
         this.targets.remove(player);
      }
      if(this.livingTargets.containsKey(player)) {
         this.livingTargets.remove(player);
      }
      if(this.combatHits.containsKey(player)) {
         this.combatHits.remove(player);
      }
   }
   /**
    * Both the first run and the period are 2 ticks. A failure to add the packet listener is
    * printed and does not undo the scheduled task.
    */
   @Override
   public final void register() {
      Bukkit.getScheduler().scheduleSyncRepeatingTask(PluginHolder.getPlugin(), new EvadeTask(this), 2L, 2L);

      try {
         ProtocolLibrary.getProtocolManager().addPacketListener(new DelayedPacketListener(this, PluginHolder.getPlugin(), new PacketType[]{PacketType.Play.Client.USE_ENTITY}));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // Moves each player's controlled entity either behind the player or toward the entity the player last hit.
   public final void steerChasers() {
      // Players with the check's permission, and operators, get no entity and are never
      // repositioned.
      if(CheckType.TARGET_CHASER.isEnabled()) {
         Iterator iterator = Bukkit.getOnlinePlayers().iterator();
         while(iterator.hasNext()) {
            Player player;
            if(!(player = (Player)iterator.next()).isDead()) {
               if(!player.hasPermission(CheckType.TARGET_CHASER.permission) && !player.isOp()) {
                  // Branch order sets priority: a combatHits entry wins, then first-time creation,
                  // then target chasing, and otherwise the idle case. Behind offset example:
                  // facing +Z gives direction (0,0,1), offset (0,0,-2.5); nextInt(2)-1 is -1 or 0,
                  // so X and Z shift by at most one block in the negative direction.
                  if(this.combatHits.containsKey(player)) {
                     Location location = player.getLocation().clone();
                     Random random = new Random();
                     double forwardX = location.getDirection().getX() * 2.5D;
                     double forwardY = location.getDirection().getY() * 2.5D;
                     double forwardZ = location.getDirection().getZ() * 2.5D;
                     Vector offset = new Vector(-forwardX, -forwardY, -forwardZ);
                     Vector jitter = new Vector(random.nextInt(2) - 1.0F, 0.0F, random.nextInt(2) - 1.0F);
                     Location destination = location.add(offset).add(jitter);
                     this.fakePlayers.get(player).update(false, null);
                     this.fakePlayers.get(player).teleportTo(destination);
                  } else if(!this.fakePlayers.containsKey(player)) {
                     Location location = player.getLocation().clone();
                     Random random = new Random();
                     double forwardX = location.getDirection().getX() * 2.5D;
                     double forwardY = location.getDirection().getY() * 2.5D;
                     double forwardZ = location.getDirection().getZ() * 2.5D;
                     Vector offset = new Vector(-forwardX, -forwardY, -forwardZ);
                     Vector jitter = new Vector(random.nextInt(2) - 1.0F, 0.0F, random.nextInt(2) - 1.0F);
                     Location destination = location.add(offset).add(jitter);
                     // The entity is spawned at the behind position, and storing it sends later
                     // runs into the other branches.
                     DisguiseInfo disguise = new DisguiseInfo(player, destination, true);
                     PlayerCheck chaser;
                     (chaser = (new ChaserHolder()).check).spawn(player, disguise);
                     this.fakePlayers.put(player, chaser);
                  } else if(this.targets.containsKey(player)) {
                     Location location = player.getLocation().clone();
                     Random random = new Random();
                     // Horizontal scale is 3.5 when pitch is below -25 and 0.05 otherwise; height
                     // adds 1.35*2.3 = 3.105 unless below -25; below -30 X and Z flip. Example:
                     // target straight along +Z, pitch 0 gives yaw 0, direction (0,0,1), offset
                     // (0, 3.105, 0.05). Pitch -40 gives direction y 0.643 and z 0.766, so the
                     // offset is (0, 0.643, -2.68).
                     double yaw = angleBetween(player, (LivingEntity)this.livingTargets.get(player));
                     double y = (double)location.getPitch();
                     double x = directionVector(yaw, y).getX() * (player.getLocation().getPitch() < -25.0F?3.5D:0.05D);
                     yaw = angleBetween(player, (LivingEntity)this.livingTargets.get(player));
                     y = (double)location.getPitch();
                     y = directionVector(yaw, y).getY() + (player.getLocation().getPitch() < -25.0F?0.0D:1.35D) * 2.3D;
                     yaw = angleBetween(player, (LivingEntity)this.livingTargets.get(player));
                     double pitch = (double)location.getPitch();
                     double z = directionVector(yaw, pitch).getZ() * (player.getLocation().getPitch() < -25.0F?3.5D:0.05D);
                     Vector offset = new Vector(player.getLocation().getPitch() < -30.0F?-x:x, y, player.getLocation().getPitch() < -30.0F?-z:z);
                     Vector jitter = new Vector(random.nextInt(2) - 1.0F, 0.0F, random.nextInt(2) - 1.0F);
                     Location destination = location.add(offset).add(jitter);
                     PlayerCheck chaser;
                     // The recorded Player is passed on, or null when the last hit entity was not
                     // a player.
                     if(this.targets.get(player) != null) {
                        chaser = this.fakePlayers.get(player);
                        chaser.update(false, this.targets.get(player));
                     } else {
                        chaser = this.fakePlayers.get(player);
                        chaser.update(false, null);
                     }

                     this.fakePlayers.get(player).teleportTo(destination);
                  } else {
                     Location location = player.getLocation().clone();
                     Random random = new Random();
                     double forwardX = location.getDirection().getX() * 2.5D;
                     double forwardY = location.getDirection().getY() * 2.5D;
                     double forwardZ = location.getDirection().getZ() * 2.5D;
                     Vector offset = new Vector(-forwardX, -forwardY, -forwardZ);
                     Vector jitter = new Vector(random.nextInt(2) - 1.0F, 0.0F, random.nextInt(2) - 1.0F);
                     Location destination = location.add(offset).add(jitter);
                     // Only this branch, reached with no combat hit and no recorded target, passes
                     // true.
                     this.fakePlayers.get(player).update(true, null);
                     this.fakePlayers.get(player).teleportTo(destination);
                  }
               }
            }
         }
      }
   }

   /**
    * Returns a yaw-style angle in degrees from p to e in the XZ plane. Examples: dx=1,dz=1 gives
    * -45; dx=-1,dz=1 gives 45; dx=-1,dz=-1 takes the first correction, 90+45=135; dx=1,dz=-1 takes
    * the second, -90-45=-135; dx=1,dz=0 makes dx/dz infinite, so -90.
    */
   static float angleBetween(Player p, LivingEntity e) {
      double offsetX = e.getLocation().getX() - p.getLocation().getX();
      double offsetZ = e.getLocation().getZ() - p.getLocation().getZ();
      float angle = (float)Math.toDegrees(-Math.atan(offsetX / offsetZ));
      if(offsetZ < 0D && offsetX < 0D) {
         angle = (float)(90D + Math.toDegrees(Math.atan(offsetZ / offsetX)));
      } else if(offsetZ < 0D && offsetX > 0D) {
         angle = (float)(-90D + Math.toDegrees(Math.atan(offsetZ / offsetX)));
      }

      return angle;
   }

   @Override
   public final void onDamage(EntityDamageByEntityEvent e) {
      if(e.getDamager() instanceof Player) {
         Player p;
         // A player who already has a target keeps it, and later hits are ignored until
         // PlayerRemovalTask runs.
         if(!this.targets.containsKey(p = (Player)e.getDamager())) {
            if(!(e.getEntity() instanceof LivingEntity)) {
               return;
            }

            if(e.getEntity() instanceof Player) {
               this.targets.put(p, (Player)e.getEntity());
               this.livingTargets.put(p, (LivingEntity)e.getEntity());
            } else {
               this.targets.put(p, null);
               this.livingTargets.put(p, (LivingEntity)e.getEntity());
            }

            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new PlayerRemovalTask(this, p), PluginHolder.getConfig().getLong(delayKey));
         }

      }
   }
   /**
    * rotX is yaw and rotY is pitch in degrees. The result is a unit vector: yaw 0, pitch 0 gives
    * (0,0,1); yaw 90 gives (-1,0,0); pitch 90 gives (0,-1,0).
    */
   public static Vector directionVector(double rotX, double rotY) {
      Vector vec = new Vector();
      vec.setY(-Math.sin(Math.toRadians(rotY)));
      double xz = Math.cos(Math.toRadians(rotY));
      vec.setX(-xz * Math.sin(Math.toRadians(rotX)));
      vec.setZ(xz * Math.cos(Math.toRadians(rotX)));
      return vec;
   }

   /**
    * These accessors return the live maps, not copies, so helper classes that mutate them change
    * this check's state directly.
    */
   static HashMap getFakePlayers(TargetChaser chaser) {
      return chaser.fakePlayers;
   }

   static HashMap getLastCountedHit(TargetChaser chaser) {
      return chaser.lastCountedHit;
   }

   static HashMap getTargets(TargetChaser chaser) {
      return chaser.targets;
   }

   static HashMap getIdleHits(TargetChaser chaser) {
      return chaser.idleHits;
   }

   static HashMap getLivingTargets(TargetChaser chaser) {
      return chaser.livingTargets;
   }

   static HashMap getCombatHits(TargetChaser chaser) {
      return chaser.combatHits;
   }
}
