/*
 * Tests the movement checks (speed, fly, ground, pitch, open inventory, position tracking) by
 * moving StandIn players and asserting where they end up and what was counted. speedRan tells
 * whether SpeedCheck ran by comparing the store's taskId before and after the lines, since each
 * run schedules a new clear task. at joins a player and centres them on a block. Some tests use
 * reflection on private maps in FlyCheck and SpeedCheck to check state left after a knockback or a
 * quit.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class MovementTest {

	private StandIn s;

	/** A new player put at (x + 0.5, y, 0.5) by a command teleport. */
	private Player at(String name, int x, double y) {
		// The x + 0.5 and z 0.5 put the player in the middle of the block column.
		s.run("join " + name, "teleport " + name + " " + (x + 0.5) + " " + y + " 0.5");
		return Bukkit.getPlayer(name);
	}

	private static int count(Player p, CheckType type) {
		return AlertManager.findEntry(p).getCount(type);
	}

	/** Whether the line made SpeedCheck run its allowance and store for the player (it schedules a new clear task). */
	private boolean speedRan(Player p, String... lines) {
		int task = PluginHolder.store.forPlayer(p).taskId;
		s.run(lines);
		return PluginHolder.store.forPlayer(p).taskId != task;
	}

	@Test
	public void speedRunsEveryAllowanceAndStoreButHiddenKeysMakeAFastMoveYieldNothing() throws Exception {
		// Soul sand, webs and ice lie along the x axis, and bob holds a sword with knockback 2.
		s = new StandIn("v1_10_R1").run("join bob", "block 2 64 0 SOUL_SAND", "block 3 64 0 SOUL_SAND",
				"block 4 64 0 WEB", "block 5 64 0 WEB", "block 6 63 0 ICE", "block 7 63 0 ICE",
				"set bob hand DIAMOND_SWORD KNOCKBACK 2");
		Player alice = s.server.join("alice");
		// The first move after joining does not run the check; the next one does.
		assertFalse(speedRan(alice, "move alice 1.5 64 0.5 air"));
		assertTrue(speedRan(alice, "move alice 2.5 64 0.5 air", "set alice sprint true", "set alice block true"));
		assertEquals(0.0D, PluginHolder.store.forPlayer(alice).values.get(""));
		for (int x = 3; x <= 8; x++) {
			// Each move over soul sand, web and ice runs the check; sneaking starts at x 6.
			assertTrue(speedRan(alice, "move alice " + x + ".5 64 0.5 air", "set alice sneak " + (x > 5)));
		}
		// After the two knockback hits, even jumps of 22 and 30 blocks run the check without a set
		// back or a SPEED count.
		assertTrue(speedRan(alice, "hit bob alice", "hit alice bob", "move alice 30.5 64 0.5 air"));
		assertTrue(speedRan(alice, "move alice 60.5 64 0.5 air"));
		assertEquals(60.5D, alice.getLocation().getX(), 0.0D);
		assertEquals(0.0D, PluginHolder.store.forPlayer(alice).values.get(""));
		assertEquals(0, count(alice, CheckType.SPEED));

		// While flying or gliding, moves skip the check; the first move after switching it off
		// skips too, and the next one runs.
		for (String skip : new String[] { "fly", "glide" }) {
			s.run("set alice " + skip + " true");
			assertFalse(speedRan(alice, "move alice 70.5 64 0.5", "move alice 80.5 64 0.5"));
			s.run("set alice " + skip + " false");
			assertFalse(speedRan(alice, "move alice 90.5 64 0.5"));
			assertTrue(speedRan(alice, "move alice 100.5 64 0.5"));
		}
		// After a teleport the first two moves are skipped and the third runs; after a death and
		// health reset, three moves are skipped and the fourth runs.
		assertFalse(speedRan(alice, "teleport alice 0.5 64 0.5", "move alice 10.5 64 0.5", "move alice 20.5 64 0.5"));
		assertTrue(speedRan(alice, "move alice 30.5 64 0.5"));
		assertFalse(speedRan(alice, "death alice", "move alice 40.5 64 0.5", "set alice health 20", "move alice 50.5 64 0.5",
				"move alice 60.5 64 0.5"));
		assertTrue(speedRan(alice, "move alice 70.5 64 0.5"));
	}

	@Test
	public void flyingAboveTheLastGroundHoveringOrFallingSlowlyIsSetBackAndCounted() throws Exception {
		s = new StandIn();
		// Columns are 10 blocks apart. Each entry after the first adds water, lava, a ladder, a
		// vine or flying at the height of the second rise.
		String[] alone = { "", "block 10 66 0 STATIONARY_WATER", "block 20 66 0 STATIONARY_LAVA", "block 30 66 0 LADDER",
				"block 40 66 0 VINE", "set p50 fly true", "block 60 66 0 WATER", "block 70 66 0 LAVA" };
		for (int i = 0; i < alone.length; i++) {
			int x = i * 10;
			Player p = at("p" + x, x, 64);
			s.run("block " + x + " 63 0 STONE", "move p" + x + " " + x + ".5 64 0.5 ground",
					"move p" + x + " " + x + ".5 65.5 0.5 air", alone[i], "move p" + x + " " + x + ".5 66.5 0.5 air");
			// Only column 0 is set back to 64 and counted; in every other column the rise to 66.5
			// stands.
			assertEquals(i == 0 ? 64.0D : 66.5D, p.getLocation().getY(), 0.0D);
			assertEquals(i == 0 ? 1 : 0, count(p, CheckType.FLY));
		}

		// no ground known: a rise is held, a second rise is a hover, a fall whose distance shrinks is too slow
		Player held = at("held", 100, 70);
		Player pushed = at("pushed", 110, 70);
		Player hover = at("hover", 120, 70);
		Player slow = at("slow", 130, 70);
		// pushed gets an upward velocity before rising, which lets its rise stand.
		s.run("move held 100.5 71 0.5 air", "velocity pushed 0 1 0", "move pushed 110.5 71 0.5 air",
				"move hover 120.5 71 0.5 air", "move hover 120.5 72 0.5 air", "set slow fall 3",
				"move slow 130.5 69 0.5 air", "set slow fall 2", "move slow 130.5 68 0.5 air",
				"move slow 130.5 67 0.5 air", "move slow 130.5 66 0.5 air");
		// hover and slow are both set back to 65 and counted once each.
		assertEquals(65.0D, hover.getLocation().getY(), 1e-9D);
		assertEquals(65.0D, slow.getLocation().getY(), 1e-9D);
		assertEquals(2, count(hover, CheckType.FLY) + count(slow, CheckType.FLY));
		// held stays at 71 for 39 ticks; on the 40th it is set back to 65 and counted, while
		// pushed keeps 71.
		s.run("tick 39");
		assertEquals(71.0D, held.getLocation().getY(), 0.0D);
		s.run("tick 1");
		assertEquals(65.0D, held.getLocation().getY(), 1e-9D);
		assertEquals(71.0D, pushed.getLocation().getY(), 0.0D);
		assertEquals(1, count(held, CheckType.FLY));

		// a player who quits leaves nothing behind in the check
		FlyCheck fly = (FlyCheck) AbstractChatListener.checks.stream().filter(c -> c instanceof FlyCheck).findFirst().get();
		s.run("quit held", "quit pushed", "quit hover", "quit slow");
		// Every HashMap field declared by FlyCheck is scanned, so a map added later is covered
		// too.
		for (Field field : FlyCheck.class.getDeclaredFields()) {
			if (field.getType() == HashMap.class) {
				field.setAccessible(true);
				Map<?, ?> map = (Map<?, ?>) field.get(fly);
				assertFalse(field.getName(), map.containsKey(held) || map.containsKey(pushed) || map.containsKey(hover) || map.containsKey(slow));
			}
		}
	}

	@Test
	public void aHitWithoutKnockbackLeavesTheVictimsAllowedSpeedAsItIs() throws Exception {
		s = new StandIn().run("join alice", "join bob", "set bob hand DIAMOND_SWORD", "hit bob alice", "hit alice bob");
		Field field = SpeedCheck.class.getDeclaredField("knockbackRecords");
		field.setAccessible(true);
		Map<?, ?> records = (Map<?, ?>) field.get(AbstractChatListener.checks.stream().filter(c -> c instanceof SpeedCheck).findFirst().get());
		// bob's sword has no knockback enchantment, so both players' records keep a factor of 1.0.
		assertEquals(1.0D, ((LookUtil) records.get(Bukkit.getPlayer("alice"))).knockbackFactor, 0.0D);
		assertEquals(1.0D, ((LookUtil) records.get(Bukkit.getPlayer("bob"))).knockbackFactor, 0.0D);
	}

	@Test
	public void aBlockBesideTheOneBelowIsGroundOnlyOnTheSideThePlayerStandsNear() throws Exception {
		// No block is placed under alice's own column, only beside it. At x 0.8 she is near the
		// block at x 1, so she is on ground; at x 0.2 she is not. At x -10.2 she is in column -11
		// near the block at -10, so she is on ground; at -10.8 she is not.
		s = new StandIn().run("join alice", "block 1 63 0 STONE", "block 5 63 -1 STONE", "block -10 63 0 STONE", "block 20 63 0 STONE");
		StandInPlayer alice = (StandInPlayer) Bukkit.getPlayer("alice");
		String onGround = "";
		for (double[] at : new double[][] { { 0.8, 0.5 }, { 0.2, 0.5 }, { 5.5, 0.2 }, { 5.5, 0.5 }, { -10.2, 0.5 }, { -10.8, 0.5 },
				{ 20.5, -0.2 }, { 20.5, -0.8 } }) {
			alice.setLocation(new Location(alice.getWorld(), at[0], 64.0D, at[1]));
			onGround += GroundCheck.isOnSurface(alice) ? "y" : "n";
		}
		assertEquals("ynynynyn", onGround);
	}

	@Test
	public void aGroundClaimOverAirIsLoweredTowardsTheBlockBelowAndCounted() throws Exception {
		Player alice = new StandIn().run("block 0 61 0 STONE", "join alice", "move alice 0.5 64 0.5 ground").server.getPlayer("alice");
		// The claimed ground at 64 is over air; she is lowered to 62.95 and counted once.
		assertEquals(62.95D, alice.getLocation().getY(), 1e-9D);
		assertEquals(1, count(alice, CheckType.GROUND_SNAP));
	}

	@Test
	public void movingWithItemsInTheOpenInventoryIsCancelledAndClosesIt() throws Exception {
		// The open chest holds a stone in its second slot.
		s = new StandIn().run("join alice", "inventory alice open AIR STONE");
		Player alice = Bukkit.getPlayer("alice");
		Inventory chest = alice.getOpenInventory().getTopInventory();
		// Moving 0.5 while an item is in the chest is cancelled, and the open view is replaced.
		assertFalse(s.server.move(alice, alice.getLocation().add(0.5D, 0.0D, 0.0D), false));
		assertNotSame(chest, alice.getOpenInventory().getTopInventory());
		s.run("inventory alice open AIR AIR");
		assertTrue(s.server.move(alice, alice.getLocation().add(0.5D, 0.0D, 0.0D), false));
		s.run("inventory alice open STONE", "velocity alice 0 0 0.4");
		// With a stone in the chest and a velocity of 0.4 along z, a 0.5 move along z passes.
		assertTrue(s.server.move(alice, alice.getLocation().add(0.0D, 0.0D, 0.5D), false));
	}

	@Test
	public void aPitchBeyondNinetyIsClampedAndCountedUnlessValidOrExempt() throws Exception {
		// bob is op and carl has the bypass permission.
		s = new StandIn().run("block 0 63 0 STONE", "join alice", "join bob", "join carl", "op bob", "perm carl nope.bypass.pitch");
		for (String name : new String[] { "alice", "bob", "carl" }) {
			s.run("look " + name + " 0 95", "look " + name + " 0 95", "look " + name + " 0 -95", "look " + name + " 0 -95",
					"look " + name + " 0 45", "look " + name + " 0 45");
		}
		assertEquals(45.0F, Bukkit.getPlayer("alice").getLocation().getPitch(), 0.0F);
		// alice's pitch ends at 45 and she is counted twice, while bob and carl are not counted.
		assertEquals(2, count(Bukkit.getPlayer("alice"), CheckType.PITCH));
		assertEquals(0, count(Bukkit.getPlayer("bob"), CheckType.PITCH) + count(Bukkit.getPlayer("carl"), CheckType.PITCH));
	}

	@Test
	public void aMoveFartherThanTheLimitBetweenTwoRunsIsTeleportedBackAndAShortOneKept() throws Exception {
		// A 1-block move in air between two runs is set back to 0.5.
		s = new StandIn().run("join alice", "tick 2", "move alice 1.5 64 0.5 air", "tick 2");
		Player alice = Bukkit.getPlayer("alice");
		assertEquals(0.5D, alice.getLocation().getX(), 0.0D);
		// A 0.5-block move, then a 1-block move while sprinting, are both kept, ending at x 2.0.
		s.run("tick 2", "move alice 1.0 64 0.5 air", "tick 2", "set alice sprint true", "move alice 2.0 64 0.5 air", "tick 2");
		assertEquals(2.0D, alice.getLocation().getX(), 0.0D);
	}

	@Test
	public void aTeleportStartsTheNextRunFromWhereThePlayerIsAndAQuitDropsHisSnapshot() throws Exception {
		s = new StandIn().run("join alice", "join bob", "tick 2", "teleport alice 100 64 100", "tick 4");
		Player alice = Bukkit.getPlayer("alice");
		Player bob = Bukkit.getPlayer("bob");
		assertEquals(100.0D, alice.getLocation().getX(), 0.0D);
		// After the teleport, the next run sets alice back to 100 rather than to where she was
		// before it.
		s.run("move alice 0.5 65 0.5 air", "tick 2");
		assertEquals(100.0D, alice.getLocation().getX(), 0.0D);

		// alice leaves for another world; bob's 1-block move in air is still set back.
		s.server.teleport(alice, new Location(s.server.addWorld("nether"), 0.5D, 64.0D, 0.5D), TeleportCause.COMMAND);
		s.run("move bob 1.5 64 1.5 air", "tick 2");
		assertEquals(0.5D, bob.getLocation().getX(), 0.0D);
		((StandInPlayer) alice).setLocation(new Location(Bukkit.getWorlds().get(0), 0.5D, 64.0D, 0.5D)); // a respawn: no teleport event
		s.run("tick 2", "move bob 1.5 64 1.5 air", "tick 2");
		assertEquals(0.5D, bob.getLocation().getX(), 0.0D);
		s.run("quit bob");
		PlayerTracker tracker = (PlayerTracker) AbstractChatListener.checks.stream().filter(c -> c instanceof PlayerTracker).findFirst().get();
		// Quitting removes bob from the tracker's map.
		assertFalse(tracker.tracked.containsKey(bob));
	}
}
