/*
 * Drives the plug-in through StandIn, a scripted server, to test the PACAPI and VL classes from an
 * addon's side. The first test loads a real addon from a temporary folder, then covers its API
 * calls, saving and reloading config, and a violation event the addon cancels. The second test
 * covers summing VLs per hack, their timeout, and VLManager dropping players who leave.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.draralin.commandspy.Main;

import me.ralrira.pac.api.PACAPI;
import me.ralrira.pac.api.PACModule;
import me.ralrira.pac.api.PlayerViolationEvent;
import me.ralrira.pac.api.vl.VL;
import me.ralrira.pac.api.vl.VLManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class ApiTest {

	/** An addon: creates PACAPI when enabled and cancels each violation event it hears. */
	public static class Addon extends JavaPlugin implements Listener {
		PACAPI api;
		PlayerViolationEvent seen;

		@Override
		public void onEnable() {
			api = new PACAPI(this);
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void on(PlayerViolationEvent event) {
			seen = event;
			event.setCancelled(true);
		}
	}

	@Test
	public void anAddonWorksAgainstTheRunningPlugin() throws Exception {
		// alice's ping is scripted to 120 so getPing can be checked. bob is op, so he would be a
		// staff recipient.
		StandIn s = new StandIn().run("join alice", "ping alice 120", "join bob", "op bob");
		File dir = Files.createTempDirectory("addon").toFile();
		// The main entry uses the binary name with $, which is the name Class.forName needs for a
		// nested class.
		Files.write(new File(dir, "plugin.yml").toPath(), "name: addon\nversion: '2'\nmain: nope.ApiTest$Addon\n".getBytes(StandardCharsets.UTF_8));
		Addon addon = (Addon) s.server.loadPlugin(dir);
		s.server.enablePlugin(addon);
		PACAPI api = addon.api;
		Player alice = Bukkit.getPlayer("alice");
		assertTrue(api.getAddons().contains(addon));
		assertEquals("1.0", api.getVersionPAC());
		assertEquals(120, api.getPing(alice));
		PACModule module = new PACModule() {
		};
		api.addCustomModule(module);
		assertTrue(api.getCustomModules().contains(module));

		// staff alerts are switched by a hidden config key (""), so staff (bob is op) receive nothing
		StandInPlayer bob = (StandInPlayer) Bukkit.getPlayer("bob");
		bob.messages.clear();
		api.sendNotification("Speed", alice, "moved too fast", 3);
		assertTrue(bob.messages.isEmpty());

		File config = new File(s.plugin.getDataFolder(), "config.yml");
		// setConfig followed by saveConfig must reach config.yml on disk, which loading the file
		// separately then confirms.
		api.setConfig("Speed.enabled", false);
		api.saveConfig();
		YamlConfiguration onDisk = YamlConfiguration.loadConfiguration(config);
		assertFalse(onDisk.getBoolean("Speed.enabled"));
		onDisk.set("Chat-Format", "%player% ran %message%");
		onDisk.save(config);
		// reloadConfig must also refresh Main.i.config, because that field is what the assertion
		// reads.
		api.reloadConfig();
		assertEquals("%player% ran %message%", Main.i.config.getString("Chat-Format"));

		// the addon hears the violation and cancels it, so AimReach's command (a kick) does not run
		AlertManager.sendThrottledAlert(new ReflectionField(CheckType.AIM_REACH, "alice", 3, null, 1), false);
		// dispatch fires the event at once. The addon's cancel stops the command from being
		// scheduled, and the tick gives any scheduled task its chance to run.
		AlertDispatcher.dispatch(new ReflectionField(CheckType.AIM_REACH, "alice", 3, null, 1));
		s.run("tick 1");
		assertSame(alice, addon.seen.getPlayer());
		assertEquals("AimReach", addon.seen.getHackType());
		assertEquals(1, addon.seen.getVL());
		// alice would be offline if AimReach's kick command had run.
		assertTrue(alice.isOnline());
	}

	@Test
	public void vlsSumPerHackClearAfterTheirTimeoutAndTheManagerDropsOfflinePlayers() throws Exception {
		StandIn s = new StandIn().run("join alice", "join bob");
		Player alice = Bukkit.getPlayer("alice");
		Player bob = Bukkit.getPlayer("bob");
		VL vl = new VL(alice);
		// VLs for the same hack add up, so 2 plus 3 gives 5, while a hack never added reads 0.
		vl.add("Speed", 2);
		vl.add("Speed", 3);
		assertEquals(5, vl.getVL("Speed"));
		assertEquals(0, vl.getVL("Fly"));
		// Both additions expire together after 200 ticks: the VL is still 5 after 199 ticks and 0
		// after one tick more.
		s.run("tick 199");
		assertEquals(5, vl.getVL("Speed"));
		s.run("tick 1");
		assertEquals(0, vl.getVL("Speed"));

		VLManager manager = new VLManager();
		manager.addPlayer(vl);
		manager.addPlayer(new VL(bob));
		assertSame(vl, manager.getVL(alice));
		manager.removePlayer(alice);
		assertFalse(manager.contains(alice));
		assertTrue(manager.contains(bob));
		// bob's quit alone removes him from the manager, with no removePlayer call.
		s.run("quit bob");
		assertNull(manager.getVL(alice));
		assertFalse(manager.contains(bob));
	}
}
