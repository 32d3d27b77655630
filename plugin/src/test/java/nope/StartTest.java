/*
 * Starts the plugin on a default StandIn and checks that it is enabled, has written config.yml
 * with the Chat-Format setting, and is the plugin held by PluginHolder.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest {

	@Test
	public void enablesAndWritesItsConfig() throws Exception {
		StandIn s = new StandIn();
		assertTrue(s.plugin.isEnabled());
		File config = new File(s.plugin.getDataFolder(), "config.yml");
		assertTrue(config.isFile());
		assertEquals("&7[Spy] %player%: %message%", YamlConfiguration.loadConfiguration(config).getString("Chat-Format"));
		assertEquals(s.plugin, PluginHolder.getPlugin());
	}
}
