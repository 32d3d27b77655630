/*
 * Runs the version-dependent code on several server versions, each StandIn replacing the server
 * started before it. seen turns each packet a viewer received into a string by reading its public
 * fields through reflection, so one expected list can be compared on every version. The tests
 * cover fake-player packets, the gliding flag, sneak reading from entity-action packets, and the
 * combat checks on v1_11_R1 with console output captured.
 */
package nope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;
import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInPlayer;
import org.junit.Test;

public class VersionTest {

	private static final String[] VERSIONS = { "v1_7_R1", "v1_7_R2", "v1_7_R3", "v1_7_R4", "v1_8_R1", "v1_8_R2",
			"v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1" };

	/** A public field of a stand-in packet, whichever version's class it is. */
	private static Object field(Object packet, String name) throws Exception {
		// getField finds only public fields and throws if the packet class has none with that
		// name.
		return packet.getClass().getField(name).get(packet);
	}

	/** What the viewer got: each packet's kind, entity id (a spawn: its name and if its uuid is that player's) and x. */
	private static List<String> seen(StandInPlayer viewer) throws Exception {
		List<String> out = new ArrayList<String>();
		for (Object p : viewer.packets) {
			String kind = p.getClass().getSimpleName().replace("PacketPlayOut", "");
			if (kind.equals("PlayerInfo")) {
				// A PlayerInfo entry shows the name of its first profile.
				out.add(kind + " " + ((GameProfile) ((List<?>) field(p, "profiles")).get(0)).getName());
			} else if (kind.equals("EntityDestroy")) {
				out.add(kind + " " + Arrays.toString((int[]) field(p, "ids")));
			} else {
				// A spawn also shows whether its uuid is that of the online player with the
				// spawned name.
				out.add(kind + " " + field(p, "id") + (kind.equals("NamedEntitySpawn") ? " " + field(p, "name") + " "
						+ field(p, "uuid").equals(Bukkit.getPlayer((String) field(p, "name")).getUniqueId()) : "")
						+ " " + field(p, "x"));
			}
		}
		return out;
	}

	@Test
	public void fakePlayerIsShownToItsViewerAloneAndRespawnsWithANewDisguise() throws Exception {
		for (String version : new String[] { "v1_8_R3", "v1_7_R4", "v1_10_R1" }) {
			new StandIn(version).run("join alice", "join bob", "join carol");
			StandInPlayer alice = (StandInPlayer) Bukkit.getPlayer("alice");
			PlayerCheck fake = new ChaserHolder().check;
			// The fake player first appears to alice as bob at x 5.
			fake.spawn(alice, new DisguiseInfo(Bukkit.getPlayer("bob"), new Location(alice.getWorld(), 5, 64, 7), true));
			int id = fake.getEntityId();
			fake.teleportTo(new Location(alice.getWorld(), 6, 64, 7));
			fake.update(true, Bukkit.getPlayer("carol"));
			fake.update(false, Bukkit.getPlayer("carol"));
			int id2 = fake.getEntityId();

			// v1_7_R4 sends no PlayerInfo packets, so they are left out of its expected list.
			String info = version.equals("v1_7_R4") ? "" : "PlayerInfo bob|";
			String gone = "EntityDestroy [" + id + "]";
			// After the update with carol, the old id is destroyed and a new id is spawned as
			// carol, again at x 5.0.
			assertEquals(version, Arrays.asList((info + "NamedEntitySpawn " + id + " bob true 5.0|EntityTeleport " + id + " 6.0|"
					+ gone + "|" + info.replace("bob", "carol") + "NamedEntitySpawn " + id2 + " carol true 5.0")
					.split("\\|")), seen(alice));
			assertEquals("carol", fake.getName());
			// bob and carol themselves receive no packets.
			assertEquals(0, ((StandInPlayer) Bukkit.getPlayer("bob")).packets.size()
					+ ((StandInPlayer) Bukkit.getPlayer("carol")).packets.size());
		}
	}

	@Test
	public void glidingTestReadsFlag7From1_9On() throws Exception {
		for (String version : VERSIONS) {
			StandIn s = new StandIn(version).run("join alice");
			PlayerCheck test = new CheckFactory().playerCheck;
			assertEquals(version, false, test.check(Bukkit.getPlayer("alice")));
			s.run("set alice glide true");
			// After glide is set, the check reports true only on 1.9 and later.
			assertEquals(version, !version.matches("v1_[78]_.*"), test.check(Bukkit.getPlayer("alice")));
		}
	}

	@Test
	public void entityActionReaderGivesTheSneakChangeFrom1_8On() throws Exception {
		for (String version : VERSIONS) {
			new StandIn(version);
			PlayerCheck reader = new PlayerCheckHolder().check;
			List<Integer> read = new ArrayList<Integer>();
			for (PlayerAction action : new PlayerAction[] { PlayerAction.START_SNEAKING, PlayerAction.STOP_SNEAKING,
					PlayerAction.START_SPRINTING }) {
				PacketContainer packet = new PacketContainer(PacketType.Play.Client.ENTITY_ACTION);
				packet.getPlayerActions().write(0, action);
				// Integer index 1 holds the action's ordinal plus one.
				packet.getIntegers().write(0, 42).write(1, action.ordinal() + 1);
				read.add(reader.handlePacket(packet));
			}
			// On 1.7 the results equal that integer, such as 4 for START_SPRINTING; from 1.8 on,
			// the reader gives 1 and 2 for the two sneak changes and 0 for sprinting.
			assertEquals(version, version.matches("v1_7_.*") ? "[1, 2, 4]" : "[1, 2, 0]", read.toString());
		}
	}

	@Test
	public void withoutAFakePlayerClassTheBotRingAndChaserDoNotRunAndTheOtherCombatChecksDo() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Console output is captured so that errors logged by listeners can be checked; it is
		// restored in finally.
		System.setOut(new PrintStream(out, true));
		try {
			StandIn s = new StandIn("v1_11_R1").run("join alice", "join bob", "tick 4", "teleport alice 0 64 0 0 0",
					"teleport bob 0 64 3", "set alice ground false");
			assertTrue(s.server.hit(Bukkit.getPlayer("alice"), Bukkit.getPlayer("bob"), 1.0D));
			// alice never swung, so the second hit is cancelled.
			assertFalse(s.server.hit(Bukkit.getPlayer("alice"), Bukkit.getPlayer("bob"), 1.0D));
			PluginHolder.getConfig().set("NoSwing.enabled", false);
			s.run("look alice 90 0");
			assertFalse(s.server.hit(Bukkit.getPlayer("alice"), Bukkit.getPlayer("bob"), 1.0D));
			// With NoSwing off, a hit at yaw 90 is cancelled by AimReach and counted once.
			assertEquals(1, AlertManager.findEntry(Bukkit.getPlayer("alice")).getCount(CheckType.AIM_REACH));
		} finally {
			System.setOut(console);
		}
		// The captured output is the failure message, so any logged error shows up in the report.
		assertFalse(out.toString(), out.toString().contains(" threw ") || out.toString().contains("could not pass"));
	}
}
