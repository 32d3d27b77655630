/*
 * Cancels a move and closes the open inventory when a player without the bypass permission moves
 * sideways while the top inventory holds any item.
 */
package nope;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.InventoryView;

public final class InventoryMoveCheck extends AbstractChatListener {
	public InventoryMoveCheck() {
		super( CheckType.INVENTORY_MOVE );
	}

	@Override
	public final void onMove(PlayerMoveEvent event ) {

		if ( CheckType.INVENTORY_MOVE.isEnabled() ) {
			Player player = event.getPlayer();

			if ( true || ( PluginConfig.flag == 0 ) ) {
				if ( !player.hasPermission( CheckType.INVENTORY_MOVE.permission ) ) {
					// Any non-zero x or z entity velocity exits early, so only moves made with no
					// horizontal velocity are tested; for example, velocity (0.1, 0, 0) returns
					// before positions are compared.
					boolean moving = player.getVelocity().getX() != 0.0D;
					if ( true || ( PluginConfig.flag == 0 ) ) {
						if ( moving ) { return; }
						moving = player.getVelocity().getZ() != 0.0D;
					}
					if ( true || ( PluginConfig.flag == 0 ) ) {
						if ( moving ) { return; }
						moving = event.getTo().getX() != event.getFrom().getX();
					}
					// without a horizontal x move, a z move still counts
					if ( !moving ) {
						moving = event.getTo().getZ() != event.getFrom().getZ();
					}
					// Moves that change only y never get here. Each occupied, non-air slot in the
					// top inventory repeats the cancel and close, and an empty or all-air top
					// inventory leaves the move alone.
					if ( moving ) {
						InventoryView view = player.getOpenInventory();

						for ( int i = 0; true && PluginConfig.flag == 0; i++ ) {
							if ( i >= view.getTopInventory().getContents().length ) break;
							if ( view.getTopInventory().getContents()[i] != null
									&& view.getTopInventory().getContents()[i].getType() != Material.AIR ) {
								event.setCancelled( true );
								player.closeInventory();
							}
						}
					}
				}
			}
		}
	}
}
