/*
 * Runnable that, when run, sends its stored command string to Bukkit with the console as the
 * sender. Each run repeats the same command.
 */
package nope;

import org.bukkit.Bukkit;

/**
 * Runnable that runs a command as the console.
 */
final class ConsoleCommandRunner implements Runnable {
	/**
	 * The command
	 */
	private final String command;
	
	/**
	 * Create a new console command runner.
	 * @param command
	 */
	ConsoleCommandRunner(final String command) {
		this.command = command;
	}
	
	@Override
	public final void run() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command);
	}
}
