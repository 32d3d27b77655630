/*
 * Holds an entity's id, type, location and invisible flag, and offers static tests that look at
 * the blocks around a player's feet. isOnSurface decides whether a player stands on something by
 * checking the block under them and, when that block is air, the eight blocks around it that the
 * player's edge could overhang. isOnEdge accepts a height that matches the block's own height or
 * sits exactly half a block up. isSurroundedByAir reports whether all eight of those neighbours
 * are air.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class GroundCheck {
	int entityId;
	int entityType;
	Location location;
	boolean invisible;

	// Constructor
	public GroundCheck(int entityId, int entityType, Location location, boolean invisible) {
		this.entityId = entityId;
		this.entityType = entityType;
		this.location = location;
		this.invisible = invisible;
	}

	// Getter methods
	public final int getEntityId() {
		return entityId;
	}

	public final int getEntityType() {
		return entityType;
	}

	public final Location getLocation() {
		return location;
	}

	public final boolean isInvisible() {
		return invisible;
	}

	/**
	 * Leaves every field at its default: ids 0, location null, invisible false.
	 */
	public GroundCheck() {
		super();
	}

	public static boolean isOnEdge(double blockY, double y) {
	    // Fraction of a block above the floor; e.g. y 64.5 gives 0.5 and counts as an edge, while
	    // y 64.25 against blockY 64 gives false.
	    double fraction = y - Math.floor(y);
	    if (blockY == y || fraction == 0.5) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Checks if the player is on a surface.
	 * This method determines if the player is standing on a solid block or an edge of a solid block.
	 *
	 * @param player The player to check.
	 * @return true if the player is on a surface, false otherwise.
	 */
	public static boolean isOnSurface(Player player) {
	    // Material of the block directly under the block the player's feet are in.
	    Material belowType = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
	    if (PluginConfig.flowFlag != 0) {
	        return belowType == Material.AIR;
	    }
	    Block block = player.getLocation().getBlock();
	    // The feet block itself being soul sand counts as ground without looking further.
	    if (block.getType() == Material.SOUL_SAND) {
	        return true;
	    }
	    if (belowType != Material.AIR) {
	        // a block below only counts when the feet are level with the block or half a block up
	        return isOnEdge(block.getLocation().getY(), player.getLocation().getY());
	    }
	    // Past here the block below is air, so the player can only be standing on a neighbour;
	    // this requires air at the feet and a whole-number y, since a block location's y is always
	    // whole.
	    if (block.getType() != Material.AIR || block.getLocation().getY() != player.getLocation().getY()) {
	        return false;
	    }
	    // position inside the block decides which neighbouring blocks below the player may stand on
	    double offsetX = player.getLocation().getX() - Math.floor(player.getLocation().getX());
	    double offsetZ = player.getLocation().getZ() - Math.floor(player.getLocation().getZ());
	    Block below = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
	    Block northEast = below.getRelative(BlockFace.NORTH_EAST);
	    Block north = below.getRelative(BlockFace.NORTH);
	    Block northWest = below.getRelative(BlockFace.NORTH_WEST);
	    Block west = below.getRelative(BlockFace.WEST);
	    Block southWest = below.getRelative(BlockFace.SOUTH_WEST);
	    Block south = below.getRelative(BlockFace.SOUTH);
	    Block southEast = below.getRelative(BlockFace.SOUTH_EAST);
	    Block east = below.getRelative(BlockFace.EAST);
	    // Each test pairs a neighbour with the part of the block the player is in: within 0.3 of
	    // the north edge (small z) or east edge (large x), and so on. E.g. x 10.8, z 5.1 gives
	    // offsets 0.8 and 0.1, so the north-east block is checked first.
	    if (offsetX >= 0.7 && offsetX <= 1.0 && offsetZ >= 0.0 && offsetZ <= 0.3 && northEast.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX >= 0.0 && offsetX <= 1.0 && offsetZ >= 0.0 && offsetZ <= 0.3 && north.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX <= 0.3 && offsetZ >= 0.0 && offsetZ <= 0.3 && northWest.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX <= 0.3 && offsetZ >= 0.0 && offsetZ <= 1.0 && west.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX <= 0.3 && offsetZ >= 0.7 && southWest.getType() != Material.AIR) {
	        return true;
	    }
	    // Since offsetX is never negative, this and the north test accept any x position along
	    // that edge.
	    if (offsetX >= 0.0 && offsetZ >= 0.7 && south.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX >= 0.7 && offsetZ >= 0.7 && southEast.getType() != Material.AIR) {
	        return true;
	    }
	    if (offsetX >= 0.7 && offsetZ >= 0.0 && east.getType() != Material.AIR) {
	        return true;
	    }
	    return false;
	}


	/**
	 * Only the eight horizontal neighbours of the block under the player are checked; the block
	 * straight below is not.
	 */
	public static boolean isSurroundedByAir(Player player) {
		Material northType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH).getType();
		Material southType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH).getType();
		Material eastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.EAST).getType();
		Material westType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.WEST).getType();
		Material southwestType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_WEST).getType();
		Material northwestType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_WEST).getType();
		Material southeastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_EAST).getType();
		Material northeastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_EAST).getType();

		if (eastType == Material.AIR && westType == Material.AIR && northType == Material.AIR
				&& southType == Material.AIR && northeastType == Material.AIR && northwestType == Material.AIR
				&& southeastType == Material.AIR && southwestType == Material.AIR) {
			return true;
		} else {
			return false;
		}
	}
}
