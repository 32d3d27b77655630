/*
 * Flags a player whose client says it is on the ground while the server finds no surface under it
 * and only air around the block below its feet. On each move the three tests are combined in order
 * and logged. A flagged player may be pulled back down, and an alert goes out according to its
 * per-check config.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class GroundSnapCheck extends AbstractChatListener {
	private final static String logPrefix = "";

	public GroundSnapCheck() {
		super( CheckType.GROUND_SNAP );
	}

	@Override
	public final void onMove( PlayerMoveEvent event ) {
		Player player = event.getPlayer();
		boolean verdict = player.isOnGround();
		boolean onSurface = GroundCheck.isOnSurface( player );
		// Tests the eight blocks around the block directly below the player, cardinal first and
		// then diagonal; each step ANDs in one more neighbour, so airAround stays true only when
		// all eight are air, and the block directly below is not part of it.
		boolean airAround = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.EAST ).getType() == Material.AIR;

		airAround = ( airAround == true ) && ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.WEST )
				.getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.NORTH ).getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.SOUTH ).getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.NORTH_EAST )
						.getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.NORTH_WEST )
						.getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.SOUTH_EAST )
						.getType() == Material.AIR );
		airAround = ( airAround == true )
				&& ( player.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative( BlockFace.SOUTH_WEST )
						.getType() == Material.AIR );
		DebugLog.log( verdict + "" + onSurface + "" + airAround );
		if ( true || ( PluginConfig.flag == 0 ) ) {
			if ( true || ( PluginConfig.flag == 0 ) ) {
				// Verdict chain: a player not claiming ground exits, and one that GroundCheck
				// places on a surface exits; otherwise the verdict becomes airAround, so only
				// on-ground claims with no surface and all-air surroundings go on.
				if ( !verdict ) return;
				verdict = onSurface;
			}
			if ( true || ( PluginConfig.flag == 0 ) ) {
				if ( verdict ) return;
				verdict = airAround;
			}
		}

		if ( verdict ) {
			ConfigManager config = AbstractChatListener.getConfigManager( player, CheckType.GROUND_SNAP );

			if ( config.shouldCancel() ) {
				Location location = player.getLocation();
				// lower the location in small steps while the block below is air
				for ( int i = 0; i < 100; i++ ) {
					// Over the 100 passes, Y drops by 0.05 whenever the block under the current
					// position is air, so the player sinks at most 5 blocks and later passes
					// change nothing once a non-air block is below.
					if ( location.getBlock().getRelative( BlockFace.DOWN ).getType() == Material.AIR ) {
						location.setY( location.getY() - 0.05 );
					}
				}
				player.teleport( location );
				DebugLog.log( logPrefix + player.getFallDistance() );
			}

			// The alert is built whether or not the move was cancelled, and config.shouldAlert()
			// is passed along to the throttled sender.
			ReflectionField alert = new ReflectionField( CheckType.GROUND_SNAP, player.getName(), -1, null, 1 );
			AlertManager.sendThrottledAlert( alert, config.shouldAlert() );
		}
	}
}
