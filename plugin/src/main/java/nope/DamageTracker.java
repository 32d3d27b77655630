/*
 * Runs a bot-ring check when one player damages another: for the attacker it spawns four fake
 * players around the target and two more out along rays to either side of the attacker's view
 * direction. A sync task every 2 ticks moves these bots with the attacker and target. Delayed
 * tasks get the attacker and run after configured tick counts. The per-attacker maps are shared
 * with those tasks and the packet listener through the static accessors. The cooldowns map holds
 * expiry times; hits made before a player's time passes are cancelled.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public final class DamageTracker extends AbstractChatListener {

    public DamageTracker() {
        super(CheckType.BOT_RING);
    }

    // track cooldown
    HashMap<Player, Long> cooldowns = new HashMap();

    /**
     * Nothing in this class reads or writes this map; other code reaches it only through
     * getLastHitTimes.
     */
    HashMap<Player, Long> lastHitTimes = new HashMap();

    // track entities per player in checking range, and when/who they originally targeted
    HashMap<Player, PlayerCheckBase> ringBots = new HashMap();

    /**
     * Holds one entry per attacker with the two ray bots. It is filled independently of ringBots,
     * so an attacker can have either set without the other.
     */
    HashMap<Player, PlayerCheckBase> rayBots = new HashMap();

    @Override
    public final void register() {
      // Both the initial delay and the period are 2 ticks, so the bots follow fast turns closely.
      Bukkit.getScheduler().scheduleSyncRepeatingTask(PluginHolder.getPlugin(), new RefreshTask(this), 2L, 2L);
      
        // A failure to add the packet listener is only printed, so the refresh task scheduled
        // above stays active and register still returns normally.
        try {
          ProtocolLibrary.getProtocolManager().addPacketListener(new AttackCooldownListener(this, PluginHolder.getPlugin(), PacketType.Play.Client.USE_ENTITY));
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    // refreshes the checker NPC positions; the player can move and rotate fast, so positions are refreshed very often (every 2 ticks).
    private void refreshPositions() {
        // Locations are recomputed from the viewer's and target's current positions on each call.
        // Indexes 0 to 3 go to the ring bots and 4 to 5 to the ray bots, matching the order
        // computeLocations builds.
        for (Map.Entry<Player, PlayerCheckBase> kvp : this.ringBots.entrySet()) {
            PlayerCheckBase base = kvp.getValue();
            LivingEntity target = base.target;
            
            ArrayList<Location> locations = this.computeLocations(base.viewer, target);

            base.leftBot.teleportTo(locations.get(0));
            base.rightBot.teleportTo(locations.get(1));
            base.backBot.teleportTo(locations.get(2));
            base.frontBot.teleportTo(locations.get(3));
        }
        
        for (Map.Entry<Player, PlayerCheckBase> kvp : this.rayBots.entrySet()) {
            PlayerCheckBase base = kvp.getValue();
            LivingEntity target = base.target;
            
            ArrayList<Location> locations = this.computeLocations(base.viewer, target);

            base.leftRayBot.teleportTo(locations.get(4));
            base.rightRayBot.teleportTo(locations.get(5));
        }
    }

    /**
     * Returns six locations in a fixed order: left, right, back, front, left ray, right ray. The
     * ring offsets follow the world axes and do not turn with anyone's facing. For example, with
     * the target at (10, 64, 10), keys[2] = 1.5 and keys[3] = 0.5, left is (11.5, 64.5, 10), right
     * (8.5, 64.5, 10), back (10, 64.5, 11.5) and front (10, 64.5, 8.5).
     */
    ArrayList computeLocations(Player viewer, LivingEntity clickedEntity) {
        final Location entityLocation = clickedEntity.getLocation();

        // compute 4 locations for 4 common checks
        Location leftLocation = new Location(entityLocation.getWorld(), entityLocation.getX() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[2]), entityLocation.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[3]), entityLocation.getZ());
        Location rightLocation = new Location(entityLocation.getWorld(), entityLocation.getX() - PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[2]), entityLocation.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[3]), entityLocation.getZ());
        Location backLocation = new Location(entityLocation.getWorld(), entityLocation.getX(), entityLocation.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[3]), entityLocation.getZ() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[2]));
        Location frontLocation = new Location(entityLocation.getWorld(), entityLocation.getX(), entityLocation.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[3]), entityLocation.getZ() - PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[2]));

        // compute two rays to the left and right of the viewer's yaw, at the configured angle
        Vector directionLeftMost = directionVector(viewer.getLocation().getYaw() - (float) PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[4]), viewer.getLocation().getPitch());
        // keys[4] is an angle in degrees taken off and added to the viewer's yaw; pitch is left
        // unchanged.
        Vector directionRightMost = directionVector(viewer.getLocation().getYaw() + (float) PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[4]), viewer.getLocation().getPitch());

        // travel along each ray
        double deltaXLeft = directionLeftMost.getX() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);
        // Each unit direction is scaled by the distance in keys[5]. For example, yaw 0, pitch 0,
        // angle 30 and distance 3 give a left delta of about (1.5, 0, 2.6) and a right delta of
        // about (-1.5, 0, 2.6).
        double deltaYLeft = directionLeftMost.getY() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);
        double deltaZLeft = directionLeftMost.getZ() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);
        double deltaXRight = directionRightMost.getX() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);
        double deltaYRight = directionRightMost.getY() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);
        double deltaZRight = directionRightMost.getZ() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.BOT_RING.keys[5]);

        // this is final check location - seek along the viewed angle
        Location leftMostLocation = new Location(viewer.getLocation().getWorld(), viewer.getLocation().getX() + deltaXLeft,
                viewer.getLocation().getY() + deltaYLeft + (0.1), viewer.getLocation().getZ() + deltaZLeft);
        // The rays start at the viewer's location rather than the target's, and both end points
        // are raised by 0.1.
        Location rightMostLocation = new Location(viewer.getLocation().getWorld(), viewer.getLocation().getX() + deltaXRight,
                viewer.getLocation().getY() + deltaYRight + (0.1), viewer.getLocation().getZ() + deltaZRight);

        // This is a raw list that callers index by position, so changing the order above would put
        // bots in the wrong places.
        ArrayList result = new ArrayList();
        result.add(leftLocation);
        result.add(rightLocation);
        result.add(backLocation);
        result.add(frontLocation);
        result.add(leftMostLocation);
        result.add(rightMostLocation);

        return result;
    }

    @Override
    public final void onDamage(EntityDamageByEntityEvent event) {
        if (!CheckType.BOT_RING.isEnabled()) {
            return;
        }

        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        // Both attacker and victim must be players; hits on other mobs never start a check.
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getDamager();

        if(player.hasPermission(CheckType.BOT_RING.permission)) {
            return; // skip with permission
        }

        // distance exception
        if (player.getLocation().distance(event.getEntity().getLocation()) < PluginHolder.getConfiguration().getDouble(CheckType.BOT_RING.keys[8])) {
            return;
        }

        // only check hits with a small vertical distance
        if ((Math.abs(player.getLocation().getY() - event.getEntity().getLocation().getY()) >= 2)) {
            return;
        }
        
        // cancel hits while the player is on cooldown
        if(this.cooldowns.containsKey(player)) {
            long time = cooldowns.get(player);

            if(System.currentTimeMillis() > time) {
                cooldowns.remove(player);
            }
            else {
              event.setCancelled(true);
                return;
            }
        }

        // Ray bots are created only when the attacker has none. They stay until whatever the
        // PlayerCleanupTask, scheduled keys[6] ticks later, does for this player.
        if(!this.rayBots.containsKey(player)) {
            ArrayList<Location> rayLocations = computeLocations(player, (LivingEntity) event.getEntity());

            // spawn 2 fake players along the view rays
            PlayerCheck playerCheckLeftMost = new ChaserHolder().check;
            PlayerCheck playerCheckRightMost = new ChaserHolder().check;

            if (event.getEntity() instanceof Player) {
                Player targetPlayer = (Player) event.getEntity();
                // Ray bots take the target player's disguise and stand at indexes 4 and 5.
                playerCheckLeftMost.spawn(player, new DisguiseInfo(targetPlayer, rayLocations.get(4), true));
                playerCheckRightMost.spawn(player, new DisguiseInfo(targetPlayer, rayLocations.get(5), true));
            }
            else {
                playerCheckLeftMost.spawn(player, new DisguiseInfo(player, rayLocations.get(4), true));
                playerCheckRightMost.spawn(player, new DisguiseInfo(player, rayLocations.get(5), true));
            }

            PlayerCheckBase pendingBase = new PlayerCheckBase(this);
            pendingBase.leftRayBot = playerCheckLeftMost;
            pendingBase.rightRayBot = playerCheckRightMost;
            pendingBase.viewer = player;
            pendingBase.target = (LivingEntity) event.getEntity();
            this.rayBots.put(player, pendingBase);

            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new PlayerCleanupTask(this, player), PluginHolder.getPlugin().getConfig().getLong(CheckType.BOT_RING.keys[6]));
        }

        // This return comes after the ray step, so a hit while ring bots are active can still
        // create ray bots.
        if(this.ringBots.containsKey(player)) {
            return;
        }

        ArrayList<Location> checkLocations = computeLocations(player, (LivingEntity) event.getEntity());

        // spawn 4 fake players at calculated locations
        PlayerCheck playerCheckLeft = new ChaserHolder().check;
        // Ring bots are disguised with the attacker's own info, unlike the ray bots, which copy
        // the target.
        playerCheckLeft.spawn(player, new DisguiseInfo(player, checkLocations.get(0), true));

        PlayerCheck playerCheckRight = new ChaserHolder().check;
        playerCheckRight.spawn(player, new DisguiseInfo(player, checkLocations.get(1), true));

        PlayerCheck playerCheckBack = new ChaserHolder().check;
        playerCheckBack.spawn(player, new DisguiseInfo(player, checkLocations.get(2), true));

        PlayerCheck playerCheckFront = new ChaserHolder().check;
        playerCheckFront.spawn(player, new DisguiseInfo(player, checkLocations.get(3), true));

        PlayerCheckBase base = new PlayerCheckBase(this);
        // spawnTime is set only on ring bases; the ray base above leaves it unset.
        base.spawnTime = System.currentTimeMillis();

        base.leftBot = playerCheckLeft;
        base.rightBot = playerCheckRight;
        base.backBot = playerCheckBack;
        base.frontBot = playerCheckFront;

        base.viewer = player;
        base.target = (LivingEntity) event.getEntity();

        this.ringBots.put(player, base);

        // The stop task for the ring runs keys[7] ticks after spawning and uses its own delay,
        // separate from the ray cleanup.
        Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new PlayerStopTask(this, player), PluginHolder.getPlugin().getConfig().getLong(CheckType.BOT_RING.keys[7]));
    }

    /**
     * Turns yaw and pitch in degrees into a unit vector using the game's axes. Yaw 0 points to +z
     * and yaw 90 to -x, and a positive pitch points downward. The length is 1 because x² + z² =
     * cos²(pitch) and y² = sin²(pitch).
     */
    private static Vector directionVector(float yaw, float pitch) {
        Vector vector = new Vector();
        vector.setY(-Math.sin(Math.toRadians(pitch)));
        double xz = Math.cos(Math.toRadians(pitch));
        vector.setX(-xz * Math.sin(Math.toRadians(yaw)));
        vector.setZ(xz * Math.cos(Math.toRadians(yaw)));
        return vector;
    }

    /**
     * This static form lets other classes in the package refresh a given tracker, with the same
     * index mapping as refreshPositions. Both loops walk the live entry sets, so removing map
     * entries while a loop runs would throw ConcurrentModificationException.
     */
    static void refreshAllPositions(DamageTracker tracker) {
        for (Map.Entry<Player, PlayerCheckBase> kvp : tracker.ringBots.entrySet()) {
            PlayerCheckBase base = kvp.getValue();
            LivingEntity target = base.target;
            
            ArrayList<Location> locations = tracker.computeLocations(base.viewer, target);

            base.leftBot.teleportTo(locations.get(0));
            base.rightBot.teleportTo(locations.get(1));
            base.backBot.teleportTo(locations.get(2));
            base.frontBot.teleportTo(locations.get(3));
        }
        
        for (Map.Entry<Player, PlayerCheckBase> kvp : tracker.rayBots.entrySet()) {
            PlayerCheckBase base = kvp.getValue();
            LivingEntity target = base.target;
            
            ArrayList<Location> locations = tracker.computeLocations(base.viewer, target);

            base.leftRayBot.teleportTo(locations.get(4));
            base.rightRayBot.teleportTo(locations.get(5));
        }
    }

    /**
     * Each accessor returns the tracker's own map, not a copy, so callers that remove entries
     * change this tracker's state directly.
     */
    static HashMap getRingBots(DamageTracker tracker) {
      return tracker.ringBots;
    }

    static HashMap getLastHitTimes(DamageTracker tracker) {
      return tracker.lastHitTimes;
    }

    static HashMap getCooldowns(DamageTracker tracker) {
      return tracker.cooldowns;
    }

    static HashMap getRayBots(DamageTracker tracker) {
      return tracker.rayBots;
    }
}
