package nope;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.plugin.Plugin;

/** Starts the stand-in server with the built plug-in, as the server program does, for the tests. */
final class StandIn {

	final StandInServer server;
	final Plugin plugin;

	/**
	 * Stops the server started before, as its plug-ins' listeners would otherwise hear this one's events too. The
	 * lines are played before the plug-in is enabled.
	 */
	StandIn(String version, String... beforeEnable) throws Exception {
		if (Bukkit.getServer() != null) {
			Bukkit.getServer().shutdown();
		}
		server = StandInServer.start(version, Files.createTempDirectory("plugins").toFile());
		run(beforeEnable);
		plugin = server.loadPlugin(new File("target/classes"));
		server.enablePlugin(plugin);
	}

	StandIn() throws Exception {
		this("v1_8_R3");
	}

	/** Plays typed lines as the server program's console does. */
	StandIn run(String... lines) {
		for (String line : lines) {
			Main.handle(server, line);
		}
		return this;
	}
}
