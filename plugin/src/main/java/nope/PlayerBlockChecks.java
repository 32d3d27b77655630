/*
 * Decides from block types around a player's location whether the player counts as standing on
 * something, and whether the ring of blocks around the one below their feet is all air.
 * isStandingOnBlock tries quick cases first. When the player is at an exact whole-block height
 * with air at the feet and below, it looks at the eight neighbours of the block below, chosen by
 * how close the player is to each edge or corner.
 */
package nope;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public final class PlayerBlockChecks {
	/**
	 * True when y equals blockY exactly or the fractional part of y is exactly 0.5. For example, y
	 * = 64.5 gives 64.5 - 64 = 0.5. The comparisons are exact doubles, so 64.49 fails.
	 */
	private static boolean isAtHalfBlock(double blockY, double y) {
		double fraction = y - Math.floor(y);

		return blockY == y || fraction == 0.5D;
	}

	public static boolean isStandingOnBlock(Player player) {
		Material belowType = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
		Block feetBlock = player.getLocation().getBlock();
		// Standing inside soul sand counts as grounded before any other test.
		if (feetBlock.getType() == Material.SOUL_SAND) {
			return true;
		}
		// A non-air block below plus a whole or half height, such as y = 65.0 or 65.5 over stone,
		// counts as grounded.
		if (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR
				&& isAtHalfBlock(feetBlock.getLocation().getY(), player.getLocation().getY())) {
			return true;
		}
		Material feetType = player.getLocation().getBlock().getType();
		// From here on, both the feet block and the block below must be AIR; any other mix left
		// over is not grounded.
		if (belowType != Material.AIR || feetType != Material.AIR) {
			return false;
		}
		// Only exact whole-block heights go on to the edge checks, so a player at y = 70.3 is
		// rejected here.
		if (feetBlock.getLocation().getY() != player.getLocation().getY()) {
			return false;
		}

		double x = player.getLocation().getX();
		double z = player.getLocation().getZ();
		// position of the player inside its block on the X and Z axes
		double offsetX = x - Math.floor(x);
		double offsetZ = z - Math.floor(z);

		Block below = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
		Block northEast = below.getRelative(BlockFace.NORTH_EAST);
		Block north = below.getRelative(BlockFace.NORTH);
		Block northWest = below.getRelative(BlockFace.NORTH_WEST);
		Block west = below.getRelative(BlockFace.WEST);
		Block southWest = below.getRelative(BlockFace.SOUTH_WEST);
		Block south = below.getRelative(BlockFace.SOUTH);
		Block southEast = below.getRelative(BlockFace.SOUTH_EAST);
		Block east = below.getRelative(BlockFace.EAST);

		// The offsets lie in [0, 1), so the 0.0 and 1.0 bounds always hold, and each test turns on
		// being within 0.3 of an edge. In Bukkit, NORTH is -Z and EAST is +X. For example, x =
		// 10.8 and z = 5.1 give offsets 0.8 and 0.1, which select the north-east neighbour first.
		if (offsetX <= 1.0D && offsetX >= 0.7D && offsetZ <= 0.3D && offsetZ >= 0.0D
				&& northEast.getType() != Material.AIR) {
			return true;
		}
		// With no real X bound, this fires whenever offsetZ is at most 0.3 and the north neighbour
		// is not AIR, whatever the X offset.
		if (offsetX <= 1.0D && offsetX >= 0.0D && offsetZ <= 0.3D && offsetZ >= 0.0D
				&& north.getType() != Material.AIR) {
			return true;
		}
		if (offsetX <= 0.3D && offsetZ <= 0.3D && offsetZ >= 0.0D && northWest.getType() != Material.AIR) {
			return true;
		}
		if (offsetZ <= 1.0D && offsetZ >= 0.0D && offsetX <= 0.3D && west.getType() != Material.AIR) {
			return true;
		}
		if (offsetX <= 0.3D && offsetZ >= 0.7D && southWest.getType() != Material.AIR) {
			return true;
		}
		if (offsetX >= 0.0D && offsetZ >= 0.7D && south.getType() != Material.AIR) {
			return true;
		}
		if (offsetX >= 0.7D && offsetZ >= 0.7D && southEast.getType() != Material.AIR) {
			return true;
		}
		// The last case covers being near the east side at any Z; if no rule matched, the player
		// is not grounded.
		return offsetX >= 0.7D && offsetZ >= 0.0D && east.getType() != Material.AIR;
	}

	/**
	 * Checks the eight blocks around the one directly below the player's feet, not that block
	 * itself.
	 */
	public static boolean isSurroundedByAir(Player player) {
		Material eastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.EAST).getType();
		Material westType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.WEST).getType();
		Material northType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH).getType();
		Material southType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH).getType();
		Material northEastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_EAST).getType();
		Material northWestType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.NORTH_WEST).getType();
		Material southEastType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_EAST).getType();
		Material southWestType = player.getLocation().getBlock().getRelative(BlockFace.DOWN)
				.getRelative(BlockFace.SOUTH_WEST).getType();

		// Only Material.AIR counts, so any other type in the ring makes the result false. The
		// non-short-circuit & changes nothing, since all eight types are already read.
		return (eastType == Material.AIR) & (westType == Material.AIR) & (northType == Material.AIR)
				& (southType == Material.AIR) & (northEastType == Material.AIR) & (northWestType == Material.AIR)
				& (southEastType == Material.AIR) & (southWestType == Material.AIR);
	}
}
