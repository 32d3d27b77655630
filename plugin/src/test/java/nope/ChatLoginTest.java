/*
 * Tests the chat, command, sign, login and block-click checks on a StandIn server, asserting both
 * whether each action got through and how many violations were counted. Each test builds a fresh
 * StandIn and changes the loaded config in memory before acting. The command helper reports
 * whether the server answered, which here means the command passed the plug-in.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.junit.Test;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ChatLoginTest {

	private StandIn s;

	/** Whether the command got past the plug-in: an unknown command is answered. */
	private boolean command(Player p, String line) {
		int seen = ((StandInPlayer) p).messages.size();
		s.server.command(p, line);
		return ((StandInPlayer) p).messages.size() > seen;
	}

	/**
	 * Reads the player's violation count for one check from his AlertManager entry.
	 */
	private static int count(Player p, CheckType type) {
		return AlertManager.findEntry(p).getCount(type);
	}

	@Test
	public void chatAndCommandsSoonerThanTheirDelayAreCancelledAndCounted() throws Exception {
		s = new StandIn().run("join alice", "join bob", "perm bob nope.bypass.chatspam");
		// Both delays are 100, so two actions in a row collide, while the 150 ms sleep below is
		// long enough to clear them.
		PluginHolder.getConfig().set("ChatSpam.chat-delay", 100);
		PluginHolder.getConfig().set("ChatSpam.command-delay", 100);
		Player alice = Bukkit.getPlayer("alice");
		Player bob = Bukkit.getPlayer("bob");
		assertTrue(s.server.chat(alice, "hi") && command(alice, "/x"));
		// alice's second chat and second command both come too soon, so both are cancelled and
		// counted, for a total of 2.
		assertFalse(s.server.chat(alice, "hi") || command(alice, "/x"));
		assertEquals(2, count(alice, CheckType.CHAT_SPAM));
		// bob holds the ChatSpam bypass, so all his repeats pass.
		assertTrue(s.server.chat(bob, "hi") && s.server.chat(bob, "hi") && command(bob, "/x") && command(bob, "/x"));

		Thread.sleep(150);
		assertTrue(s.server.chat(alice, "hi") && command(alice, "/x"));
	}

	@Test
	public void textStillBlockedOnceTheAllowedPatternsAreStrippedIsCancelledAndCounted() throws Exception {
		s = new StandIn().run("join alice");
		// ChatSpam is switched off so that repeated messages are judged only by the filter.
		PluginHolder.getConfig().set("ChatSpam.enabled", false);
		PluginHolder.getConfig().set("ChatFilter.allowed", Arrays.asList("\u00e9"));
		Player alice = Bukkit.getPlayer("alice");
		assertTrue(s.server.chat(alice, "caf\u00e9 \u011f") && command(alice, "/x clean"));
		assertTrue(s.server.sign(alice, 0, 64, 0, new String[] { "clean" }));
		// ñ is outside ASCII and not in the allowed list, so this chat, this command and the sign
		// below are each cancelled and counted, giving 3 in all.
		assertFalse(s.server.chat(alice, "ma\u00f1ana") || command(alice, "/x \u00f1"));
		assertFalse(s.server.sign(alice, 0, 64, 0, new String[] { "", "\u00f1" }));
		assertEquals(3, count(alice, CheckType.CHAT_FILTER));
	}

	@Test
	public void tooManyLoginsInAWindowKickTheNextAndLockDownUntilLoginPacketsSlow() throws Exception {
		s = new StandIn();
		// The window is 300 with at most 2 logins, so each 350 ms sleep lets a window pass.
		PluginHolder.getConfig().set("LoginThrottle.window", 300);
		PluginHolder.getConfig().set("LoginThrottle.max-logins", 2);
		final List<String> refused = new ArrayList<String>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.MONITOR)
			public void on(AsyncPlayerPreLoginEvent event) {
				refused.add(event.getKickMessage());
			}
		}, s.plugin);
		final List<PacketEvent> passed = new ArrayList<PacketEvent>();
		ProtocolLibrary.getProtocolManager().addPacketListener(
				new PacketAdapter(s.plugin, ListenerPriority.MONITOR, PacketType.Login.Client.START) {
					@Override
					public void onPacketReceiving(PacketEvent event) {
						passed.add(event);
					}
				});
		// a and b fill the first window, and after the sleep c is let in.
		s.run("join a", "join b");
		Thread.sleep(350);
		assertNotNull(s.server.join("c"));
		// c, d and e arrive within one window, one more than max-logins, and the lockdown that
		// follows still refuses f after the window has passed.
		s.run("join d", "join e");
		Thread.sleep(350);
		assertNull(s.server.join("f"));
		assertEquals("\u00a7c[nope] \u00a77Too many logins, try again later", refused.get(refused.size() - 1));

		StandInPlayer a = (StandInPlayer) Bukkit.getPlayer("a");
		int seen = a.messages.size();
		// During the lockdown, a receives no message for g's join, b's quit or c's kick.
		s.run("join g", "quit b", "kick c");
		assertEquals(seen, a.messages.size());
		LoginThrottle throttle = (LoginThrottle) AbstractChatListener.checks.stream().filter(c -> c instanceof LoginThrottle).findFirst().get();
		// A login-start packet during the lockdown raises kickCount to 1 and is withheld from the
		// MONITOR listener.
		ProtocolLibrary.getProtocolManager().recieveClientPacket(null, new PacketContainer(PacketType.Login.Client.START));
		assertEquals(1, throttle.kickCount);
		assertTrue(passed.isEmpty());

		// After 3.1 s with no logins, the next login-start packet resets kickCount to 0 and passes
		// through. h's join then reaches a as one new message.
		Thread.sleep(3100);
		ProtocolLibrary.getProtocolManager().recieveClientPacket(null, new PacketContainer(PacketType.Login.Client.START));
		assertEquals(0, throttle.kickCount);
		assertEquals(1, passed.size());
		s.run("join h");
		assertEquals(seen + 1, a.messages.size());
	}

	@Test
	public void whileTheClientChannelCheckIsOnOnlyPlayersWhoSentOnItChat() throws Exception {
		s = new StandIn().run("join alice", "join bob");
		// With ClientChannel on, bob has sent one plugin message and alice none, so only bob's
		// chat and command pass.
		PluginHolder.getConfig().set("ClientChannel.enabled", true);
		Player alice = Bukkit.getPlayer("alice");
		Player bob = Bukkit.getPlayer("bob");
		assertEquals(1, s.server.pluginMessage(bob, "", new byte[0]));
		assertFalse(s.server.chat(alice, "hi") || command(alice, "/x"));
		assertTrue(s.server.chat(bob, "hi") && command(bob, "/x"));
	}

	@Test
	public void clickingWaterOrLavaIsCountedAndCancelled() throws Exception {
		// bob is op and carol holds the liquidinteract bypass, so both may click water.
		s = new StandIn().run("join alice", "join bob", "join carol", "op bob", "perm carol nope.bypass.liquidinteract",
				"block 0 64 0 STATIONARY_WATER", "block 1 64 0 LAVA", "block 2 64 0 STONE");
		Player alice = Bukkit.getPlayer("alice");
		// Right or left clicks on water or lava are cancelled and counted, stone is allowed, and
		// the total is 2.
		assertFalse(s.server.clickBlock(alice, 0, 64, 0, Action.RIGHT_CLICK_BLOCK));
		assertFalse(s.server.clickBlock(alice, 1, 64, 0, Action.LEFT_CLICK_BLOCK));
		assertTrue(s.server.clickBlock(alice, 2, 64, 0, Action.RIGHT_CLICK_BLOCK));
		assertEquals(2, count(alice, CheckType.LIQUID_INTERACT));
		assertTrue(s.server.clickBlock(Bukkit.getPlayer("bob"), 0, 64, 0, Action.RIGHT_CLICK_BLOCK));
		assertTrue(s.server.clickBlock(Bukkit.getPlayer("carol"), 0, 64, 0, Action.RIGHT_CLICK_BLOCK));

		// While alice holds a boat, right-clicking water is allowed and not counted, so the count
		// stays 2.
		s.run("set alice hand BOAT");
		assertTrue(s.server.clickBlock(alice, 0, 64, 0, Action.RIGHT_CLICK_BLOCK));
		assertEquals(2, count(alice, CheckType.LIQUID_INTERACT));
	}
}
