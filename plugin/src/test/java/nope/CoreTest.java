/*
 * Tests the shared machinery behind the checks: per-check enabled switches, violation counts kept
 * by AlertManager and their expiry, AlertDispatcher firing PlayerViolationEvent before running its
 * command, and the per-player config lookup. Each test builds a new StandIn, which shuts down the
 * previous server, and changes settings through PluginHolder's config.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.ralrira.pac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

public class CoreTest {

	@Test
	public void checksAreStartedAndASwitchedOffCheckDoesNothing() throws Exception {
		// The second chat comes too soon, so alice never sees it; once ChatSpam is disabled the
		// next one goes through.
		StandIn s = new StandIn().run("join alice", "chat alice hi", "chat alice again");
		StandInPlayer alice = (StandInPlayer) Bukkit.getPlayer("alice");
		assertFalse(alice.messages.contains("<alice> again"));

		PluginHolder.getConfig().set("ChatSpam.enabled", false);
		s.run("chat alice more");
		assertTrue(alice.messages.contains("<alice> more"));
	}

	@Test
	public void violationsCountPerCheckForPlayersOnlineBeforeEnableTooAndClearAfterTheirTimeout() throws Exception {
		// bob joins before the plugin is enabled, and his spam is still counted.
		StandIn s = new StandIn("v1_8_R3", "join bob").run("join alice", "chat bob hi", "chat bob again");
		assertEquals(1, AlertManager.findEntry(Bukkit.getPlayer("bob")).getCount(CheckType.CHAT_SPAM));
		AlertManager.sendThrottledAlert(new ReflectionField(CheckType.FAST_BOW, "alice", -1, null, 1), true);
		// Alerts are counted whether the flag is true or false, so alice reaches 2; PITCH, never
		// alerted, stays 0.
		AlertManager.sendThrottledAlert(new ReflectionField(CheckType.FAST_BOW, "alice", -1, null, 1), false);
		PlayerCounter counter = AlertManager.findEntry(Bukkit.getPlayer("alice"));
		assertEquals(2, counter.getCount(CheckType.FAST_BOW));
		assertEquals(0, counter.getCount(CheckType.PITCH));

		// After 201 ticks the FAST_BOW count is back to 0.
		s.run("tick 201");
		assertEquals(0, counter.getCount(CheckType.FAST_BOW));
	}

	@Test
	public void dispatchFiresTheEventAndRunsTheCommandUnlessCancelled() throws Exception {
		StandIn s = new StandIn().run("join alice");
		final List<PlayerViolationEvent> seen = new ArrayList<PlayerViolationEvent>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(PlayerViolationEvent event) {
				seen.add(event);
				// Only the first event seen is cancelled.
				event.setCancelled(seen.size() == 1);
			}
		}, s.plugin);
		// This alert first brings the event's VL to 1.
		AlertManager.sendThrottledAlert(new ReflectionField(CheckType.AIM_REACH, "alice", 3, null, 1), false);

		AlertDispatcher.dispatch(new ReflectionField(CheckType.AIM_REACH, "alice", 3, null, 1));
		// The dispatch takes effect on the next tick: the first event is cancelled and alice
		// stays; the second is not, and the command removes her.
		s.run("tick 1");
		assertEquals("alice", seen.get(0).getPlayer().getName());
		assertEquals("AimReach", seen.get(0).getHackType());
		assertEquals(1, seen.get(0).getVL());
		assertNotNull(Bukkit.getPlayer("alice"));

		AlertDispatcher.dispatch(new ReflectionField(CheckType.AIM_REACH, "alice", 3, null, 1));
		s.run("tick 1");
		assertNull(Bukkit.getPlayer("alice"));
	}

	@Test
	public void perPlayerActionFollowsTheCheckSettings() throws Exception {
		new StandIn().run("join alice");
		ConfigManager action = AbstractChatListener.getConfigManager(Bukkit.getPlayer("alice"), CheckType.PITCH);
		assertTrue(action.shouldCancel() && action.shouldAlert());

		PluginHolder.getConfig().set("Pitch.cancel", false);
		PluginHolder.getConfig().set("Pitch.alert", false);
		// The lookup is done again so the changed settings are read; both are true by default.
		action = AbstractChatListener.getConfigManager(Bukkit.getPlayer("alice"), CheckType.PITCH);
		assertFalse(action.shouldCancel() || action.shouldAlert());
	}
}
