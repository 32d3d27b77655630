/*
 * Tests command spying: alice, who has the permission, starts listening with /commandspy, while
 * bob, who lacks it, does not. Of the commands that follow, only bob's /msg reaches alice; the
 * /login, exempt carol's command and op dave's are not shown. Running /commandspy again stops her
 * listening.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.draralin.commandspy.Main;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInPlayer;
import org.junit.Test;

public class SpyTest {

	@Test
	public void aListeningPlayerReceivesOtherPlayersCommandsUntilStopping() throws Exception {
		StandIn s = new StandIn();
		PluginHolder.getConfig().set("ChatSpam.enabled", false); // its command delay would cancel the second /commandspy
		s.run("join alice", "join bob", "join carol", "perm carol commandspy.exempt",
				"join dave", "op dave", "perm alice commandspy.use", "cmd bob /commandspy", "cmd alice /commandspy");
		StandInPlayer alice = (StandInPlayer) Bukkit.getPlayer("alice");
		assertTrue(Main.contains(alice));
		assertFalse(Main.contains(Bukkit.getPlayer("bob")));
		// Cleared so that only messages from the commands below are compared.
		alice.messages.clear();

		s.run("cmd bob /msg carol hi", "cmd bob /login secret", "cmd carol /msg bob hi", "cmd dave /msg bob hi");
		assertEquals(Arrays.asList("\u00a77[Spy] bob: /msg carol hi"), alice.messages);

		s.run("cmd alice /commandspy");
		alice.messages.clear();
		s.run("cmd bob /msg carol again");
		assertTrue(alice.messages.isEmpty());
	}
}
