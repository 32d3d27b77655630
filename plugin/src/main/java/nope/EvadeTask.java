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
    private TargetChaser tc;

    /**
     * Constructor
     *
     * @param chaser holder of the tracked player maps
     */
    EvadeTask(final TargetChaser chaser) {
        this.tc = chaser;
    }

    @Override
    public final void run() {
        // Only run while enabled in the settings
        if (!CheckType.TARGET_CHASER.isEnabled()) {
            return;
        }

        // Loop all online players
        for (Player oPlayer : Bukkit.getOnlinePlayers()) {
            // Ignore dead players
            if (oPlayer.isDead()) {
                continue;
            }

            // Skip players holding the configured permission and operators
            if (oPlayer.hasPermission(CheckType.TARGET_CHASER.permission) || oPlayer.isOp()) {
                continue;
            }

            // Players in the chasers map get their controller placed behind them
            if (tc.chasers.containsKey(oPlayer)) {
                // Copy of the player's location
                Location newLoc = oPlayer.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location loc1 = newLoc.add(vector).add(rVector);

                // Update the controller without a target
                tc.controllers.get(oPlayer).update(false, null);

                // Move the controller to the new location
                tc.controllers.get(oPlayer).teleportTo(loc1);
            } else if (!tc.controllers.containsKey(oPlayer)) {
                // Copy of the player's location
                Location newLoc = oPlayer.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location loc1 = newLoc.add(vector).add(rVector);

                // Create the controller for this player
                DisguiseInfo disguiseInfo = new DisguiseInfo(oPlayer, loc1, true);

                PlayerCheck pc = new ChaserHolder().chaser;
                pc.spawn(oPlayer, disguiseInfo);

                // Remember the controller
                tc.controllers.put(oPlayer, pc);
            } else if (tc.targets.containsKey(oPlayer)) {
                // Copy of the player's location
                Location newLoc = oPlayer.getLocation().clone();
                Random rand = new Random();

                double distForwX = TargetChaser.angleBetween(oPlayer, (LivingEntity) tc.livingTargets.get(oPlayer));
                double x = TargetChaser.directionVector(distForwX, newLoc.getPitch()).getX();
                x *= (oPlayer.getLocation().getPitch() < -25.0F ? 3.5 : 0.05);

                double distForwY = TargetChaser.angleBetween(oPlayer, (LivingEntity) tc.livingTargets.get(oPlayer));
                double y = TargetChaser.directionVector(distForwY, newLoc.getPitch()).getY();
                y += (oPlayer.getLocation().getPitch() < -25.0F ? 0.0 : 1.35) * 2.3;

                double distForwZ = TargetChaser.angleBetween(oPlayer, (LivingEntity) tc.livingTargets.get(oPlayer));
                double z = TargetChaser.directionVector(distForwZ, newLoc.getPitch()).getZ();
                z *= (oPlayer.getLocation().getPitch() < -25.0F ? 3.5 : 0.05);

                x = oPlayer.getLocation().getPitch() < -30.0F ? -x : x;
                z = oPlayer.getLocation().getPitch() < -30.0F ? -z : z;

                Vector vector = new Vector(x, y, z);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location loc1 = newLoc.add(vector).add(rVector);

                // Update the controller with the player's target, if any
                tc.controllers.get(oPlayer).update(false, tc.targets.get(oPlayer) != null ? tc.targets.get(oPlayer) : null);

                // Move the controller to the new location
                tc.controllers.get(oPlayer).teleportTo(loc1);
            } else {
                // Copy of the player's location
                Location newLoc = oPlayer.getLocation().clone();
                Random rand = new Random();

                double distForwX = newLoc.getDirection().getX() * 2.5D;
                double distForwY = newLoc.getDirection().getY() * 2.5D;
                double distForwZ = newLoc.getDirection().getZ() * 2.5D;

                Vector vector = new Vector(-distForwX, -distForwY, -distForwZ);

                // Random horizontal offset
                Vector rVector = new Vector(rand.nextInt(2) - 1.0F, 0.0F, rand.nextInt(2) - 1.0F);

                // Calculated locations
                Location loc1 = newLoc.add(vector).add(rVector);

                tc.controllers.get(oPlayer).update(true, null);

                // Move the controller to the new location
                tc.controllers.get(oPlayer).teleportTo(loc1);
            }
        }
    }
}
