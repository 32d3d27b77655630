package nope;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Task which moves each player's controller along with them
 */
final class EvadeTask implements Runnable {
    /**
     * Holder of the tracked player maps
     */
    private TargetChaser chaser;

    /**
     * Constructor
     *
     * @param chaser holder of the tracked player maps
     */
    EvadeTask(final TargetChaser chaser) {
        this.chaser = chaser;
    }

    @Override
    public final void run() {
        // Only run while enabled in the settings
        if (!CheckType.TARGET_CHASER.isEnabled()) {
            return;
        }

        // Loop all online players
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Ignore dead players
            if (player.isDead()) {
                continue;
            }

            // Skip players holding the configured permission and operators
            if (player.hasPermission(CheckType.TARGET_CHASER.permission) || player.isOp()) {
                continue;
            }

            // Players in the combatHits map get their controller placed behind them
            if (chaser.combatHits.containsKey(player)) {
                // Copy of the player's location
                Location newLoc = player.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location destination = newLoc.add(vector).add(rVector);

                // Update the controller without a target
                chaser.fakePlayers.get(player).update(false, null);

                // Move the controller to the new location
                chaser.fakePlayers.get(player).teleportTo(destination);
            } else if (!chaser.fakePlayers.containsKey(player)) {
                // Copy of the player's location
                Location newLoc = player.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location destination = newLoc.add(vector).add(rVector);

                // Create the controller for this player
                DisguiseInfo disguiseInfo = new DisguiseInfo(player, destination, true);

                PlayerCheck pc = new ChaserHolder().chaser;
                pc.spawn(player, disguiseInfo);

                // Remember the controller
                chaser.fakePlayers.put(player, pc);
            } else if (chaser.targets.containsKey(player)) {
                // Copy of the player's location
                Location newLoc = player.getLocation().clone();
                Random rand = new Random();

                double angleX = TargetChaser.angleBetween(player, (LivingEntity) chaser.livingTargets.get(player));
                double x = TargetChaser.directionVector(angleX, newLoc.getPitch()).getX();
                x *= (player.getLocation().getPitch() < -25.0F ? 3.5 : 0.05);

                double angleY = TargetChaser.angleBetween(player, (LivingEntity) chaser.livingTargets.get(player));
                double y = TargetChaser.directionVector(angleY, newLoc.getPitch()).getY();
                y += (player.getLocation().getPitch() < -25.0F ? 0.0 : 1.35) * 2.3;

                double angleZ = TargetChaser.angleBetween(player, (LivingEntity) chaser.livingTargets.get(player));
                double z = TargetChaser.directionVector(angleZ, newLoc.getPitch()).getZ();
                z *= (player.getLocation().getPitch() < -25.0F ? 3.5 : 0.05);

                x = player.getLocation().getPitch() < -30.0F ? -x : x;
                z = player.getLocation().getPitch() < -30.0F ? -z : z;

                Vector vector = new Vector(x, y, z);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location destination = newLoc.add(vector).add(rVector);

                // Update the controller with the player's target, if any
                chaser.fakePlayers.get(player).update(false, chaser.targets.get(player) != null ? chaser.targets.get(player) : null);

                // Move the controller to the new location
                chaser.fakePlayers.get(player).teleportTo(destination);
            } else {
                // Copy of the player's location
                Location newLoc = player.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location destination = newLoc.add(vector).add(rVector);

                chaser.fakePlayers.get(player).update(true, null);

                // Move the controller to the new location
                chaser.fakePlayers.get(player).teleportTo(destination);
            }
        }
    }
}
