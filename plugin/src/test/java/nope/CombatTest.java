/*
 * Drives the combat checks through StandIn console lines and server hooks, then asserts on alert
 * counts, packets received, whether a hit went through and whether a player is still online. Most
 * tests call start, which joins alice and bob and puts bob three blocks in front of alice. The
 * test then switches off the checks it is not testing in the shared plugin config, so only the
 * check under test can cancel a hit. Helpers read counts from AlertManager's entry for a player
 * and count received packets by class name.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInPlayer;
import org.junit.Test;

public class CombatTest {

	/**
	 * Set by start, or directly in the bow test; hit and attack use it, so it must be set before
	 * they run.
	 */
	private StandIn s;

	private static StandInPlayer p(String name) {
		return (StandInPlayer) Bukkit.getPlayer(name);
	}

	private static void set(String path, Object value) {
		PluginHolder.getConfig().set(path, value);
	}

	/**
	 * Each name is a config section; setting its enabled key to false keeps that check from
	 * cancelling hits in this test.
	 */
	private static void off(String... checks) {
		for (String check : checks) {
			set(check + ".enabled", false);
		}
	}

	private static int count(String player, CheckType type) {
		return AlertManager.findEntry(p(player)).getCount(type);
	}

	/** How many packets of that kind (PacketPlayOut...) the player got. */
	private static long got(String player, String kind) {
		// For example, kind "EntityDestroy" counts the received objects whose simple class name is
		// PacketPlayOutEntityDestroy.
		return p(player).packets.stream().filter(o -> o.getClass().getSimpleName().equals("PacketPlayOut" + kind)).count();
	}

	private boolean hit(String damager, String target) {
		// True means the hit went through and false means a check cancelled it.
		return s.server.hit(p(damager), p(target), 1.0D);
	}

	private void attack(String player, int id) {
		// Sends a raw attack packet naming the entity id, without going through the server's hit
		// path.
		s.run("packet " + player + " Play.Client.USE_ENTITY int:0=" + id + " use:0=ATTACK");
	}

	/** alice at 0 64 0 looking along +z at bob, 3 blocks away. */
	private void start(String... more) throws Exception {
		s = new StandIn().run("join alice", "join bob", "teleport alice 0 64 0 0 0", "teleport bob 0 64 3");
		s.run(more);
	}

	@Test
	public void botRingShowsFakePlayersToTheHitterAndCooldownFollowsARepeatHitAfterTheGraceTime() throws Exception {
		start("join carol", "join dave", "teleport carol 0 64 1", "teleport dave 0 66 3");
		off("TargetChaser", "NoSwing");
		set("BotRing.view-ticks", 10);
		set("BotRing.target-ticks", 20);
		// Hits on carol and dave show alice no fake players; only the hit on bob spawns them, six
		// in all.
		assertTrue(hit("alice", "carol") && hit("alice", "dave"));
		assertEquals(0, got("alice", "NamedEntitySpawn"));

		assertTrue(hit("alice", "bob"));
		assertEquals(6, got("alice", "NamedEntitySpawn"));
		attack("alice", p("bob").getEntityId());
		attack("alice", p("bob").getEntityId());
		// Two attacks inside the grace time are not counted; with grace-time 0 the next two give
		// one BOT_RING count and the following hit is cancelled.
		assertEquals(0, count("alice", CheckType.BOT_RING));
		set("BotRing.grace-time", 0);
		attack("alice", p("bob").getEntityId());
		attack("alice", p("bob").getEntityId());
		assertEquals(1, count("alice", CheckType.BOT_RING));
		assertFalse(hit("alice", "bob"));

		// After 2 ticks the six fake players are moved; after 10 ticks in total two are destroyed,
		// and after 20 all six are.
		s.run("tick 2");
		assertEquals(6, got("alice", "EntityTeleport"));
		s.run("tick 8");
		assertEquals(2, got("alice", "EntityDestroy"));
		s.run("tick 10");
		assertEquals(6, got("alice", "EntityDestroy"));
		// No other player received a packet, so the fake players were sent to alice alone.
		assertEquals(0, p("bob").packets.size() + p("carol").packets.size() + p("dave").packets.size());
	}

	@Test
	public void chaserFollowsTurnsToTheTargetAndAttacksOnItAreDispatched() throws Exception {
		// carol is op and dave has the bypass permission, so only alice is chased; their packet
		// counts stay 0.
		start("join carol", "join dave", "op carol", "perm dave nope.bypass.targetchaser");
		off("BotRing", "NoSwing");
		s.run("tick 2");
		assertEquals(1, got("alice", "NamedEntitySpawn"));
		s.run("tick 2");
		assertEquals(1, got("alice", "EntityTeleport"));
		assertEquals(0, p("carol").packets.size() + p("dave").packets.size());

		// the target is dropped on the next tick, before the repeating task's turn: run it in between
		TargetChaser chaser = (TargetChaser) AbstractChatListener.checks.stream().filter(c -> c instanceof TargetChaser).findFirst().get();
		assertTrue(hit("alice", "bob"));
		new EvadeTask(chaser).run();
		// The second-to-last packet alice received is checked as the spawn of the visible fake
		// bob.
		Object spawn = p("alice").packets.get(p("alice").packets.size() - 2);
		assertTrue(spawn.toString(), spawn.toString().contains("name=bob") && spawn.toString().contains("invisible=false"));

		// Two attacks on the fake player followed by a tick leave alice online.
		attack("alice", chaser.fakePlayers.get(p("alice")).getEntityId());
		attack("alice", chaser.fakePlayers.get(p("alice")).getEntityId());
		s.run("tick 2");
		assertNotNull(Bukkit.getPlayer("alice"));
		// The id is read again after the tick and reused for all three attacks.
		int id = chaser.fakePlayers.get(p("alice")).getEntityId();
		attack("alice", id);
		attack("alice", id);
		attack("alice", id);
		s.run("tick 1");
		// One tick after the third attack the chaser has dropped alice from both maps, and one
		// tick later she has been removed.
		assertFalse(chaser.fakePlayers.containsKey(p("alice")) || chaser.idleHits.containsKey(p("alice")));
		s.run("tick 1");
		assertNull(Bukkit.getPlayer("alice"));
	}

	@Test
	public void hitWithoutASwingSinceTheLastIsCancelledCountedAndTheFifthUnswungDispatched() throws Exception {
		// alice swings once before the test starts, so her first hit passes and the second,
		// unswung one is cancelled and counted.
		start("packet alice Play.Client.ARM_ANIMATION", "join carol", "teleport carol 0 64 6 180 0");
		assertTrue(hit("alice", "bob"));
		assertFalse(hit("alice", "bob"));
		assertEquals(1, count("alice", CheckType.NO_SWING));
		for (int i = 0; i < 5; i++) {
			s.run("packet alice Play.Client.ARM_ANIMATION", "tick 1");
			assertTrue(hit("alice", "bob"));
		}
		// A swing before each of the five hits lets them all pass, and the count stays at 1.
		assertEquals(1, count("alice", CheckType.NO_SWING));
		assertNotNull(Bukkit.getPlayer("alice"));

		for (int i = 1; i <= 5; i++) {
			// carol never swings; only her first hit passes, and she is removed after the fifth.
			assertEquals(i == 1, hit("carol", "bob"));
			s.run("tick 1");
			assertEquals(i == 5, Bukkit.getPlayer("carol") == null);
		}
	}

	@Test
	public void hitsOffTheLineOfSightAreCountedByScoreCancelledAndDispatched() throws Exception {
		start("set alice ground false");
		off("NoSwing");
		// A hit straight ahead is not counted.
		assertTrue(hit("alice", "bob"));
		assertEquals(0, count("alice", CheckType.AIM_REACH));
		s.run("look alice 15 0");
		assertTrue(hit("alice", "bob"));
		s.run("look alice 30 0");
		assertFalse(hit("alice", "bob"));
		set("AimReach.cancel", false);
		assertTrue(hit("alice", "bob"));
		// The hits at yaw 15 and 30 and the one made with cancel off count 3 in all; only the one
		// at 30 was cancelled.
		assertEquals(3, count("alice", CheckType.AIM_REACH));

		set("AimReach.cancel", true);
		s.run("look alice 90 0");
		// At yaw 90 alice stays online one tick after the first hit and is gone one tick after the
		// second.
		assertFalse(hit("alice", "bob"));
		s.run("tick 1");
		assertNotNull(Bukkit.getPlayer("alice"));
		assertFalse(hit("alice", "bob"));
		s.run("tick 1");
		assertNull(Bukkit.getPlayer("alice"));
	}

	@Test
	public void playerStillWhereHeWasHit4TicksLaterSetsOffTheBroadcast() throws Exception {
		start();
		off("NoSwing", "Movement");
		hit("alice", "bob");
		s.run("tick 4");
		// bob standing still for 4 ticks after a hit gets one empty message.
		assertEquals(1, Collections.frequency(p("bob").messages, ""));
		hit("alice", "bob");
		// Moving bob, or setting him on fire, after a hit keeps the message count at 1.
		s.run("teleport bob 0 65 5", "tick 4");
		s.run("set bob fire 100");
		hit("alice", "bob");
		s.run("set bob fire 0", "tick 4");
		assertEquals(1, Collections.frequency(p("bob").messages, ""));
	}

	@Test
	public void shotSoonerThanTheTimeForItsForceIsCountedAndCancelled() throws Exception {
		s = new StandIn().run("join alice");
		set("FastBow.cooldown-per-force", 100);
		// With cooldown-per-force at 100, a second full-force shot right away is cancelled and
		// counted.
		assertTrue(s.server.shootBow(p("alice"), 1.0F));
		assertFalse(s.server.shootBow(p("alice"), 1.0F));
		assertEquals(1, count("alice", CheckType.FAST_BOW));
		// A real wait, so the cooldown is measured in wall-clock time; after it, a full-force shot
		// and a zero-force shot both pass.
		Thread.sleep(150);
		assertTrue(s.server.shootBow(p("alice"), 1.0F) && s.server.shootBow(p("alice"), 0.0F));
		assertEquals(1, count("alice", CheckType.FAST_BOW));
	}
}
