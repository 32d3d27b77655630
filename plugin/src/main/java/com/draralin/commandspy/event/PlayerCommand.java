/*
 * Relays player commands to listening players, skipping senders who are exempt or op and base
 * commands listed in Ignored-Commands, and fills each recipient's Chat-Format copy with the
 * sender's name and the full message.
 */
package com.draralin.commandspy.event;

import com.draralin.commandspy.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommand implements Listener {
	
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// check if player is exempt
		if (event.getPlayer().hasPermission("commandspy.exempt") || event.getPlayer().isOp()) {
			return;
		}
		
		// get base command
		String cmd = event.getMessage().split(" ")[0];

		// check if command should be ignored
		if (Main.i.config.getStringList("Ignored-Commands").contains(cmd)) {
			return;
		}
		
		// relay to all listening players
		String sender = event.getPlayer().getName();
		String message = event.getMessage();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!Main.contains(player)) {
				continue;
			}
			String construct = Main.i.config.getString("Chat-Format");
			construct = construct.replace("%player%", sender);
			construct = construct.replace("%message%", message);
			
			// Translation runs after substitution, so '&' codes typed in the command also become
			// colors.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', construct));
		}
	}
}
