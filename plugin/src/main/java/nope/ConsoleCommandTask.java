/*
 * Runs a fixed command string as the server console, so it executes with console permissions
 * rather than a player's.
 */
package nope;

import org.bukkit.Bukkit;

final class ConsoleCommandTask implements Runnable{

	private final String command;
	
	ConsoleCommandTask(String command){
		this.command = command;
	}
	
	@Override
	public final void run() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}

}
