/*
 * Tests the checks that work on packets: keep-alive ping, position and sneak state taken from
 * client packets, swing counting, and health in entity metadata. check returns the first instance
 * of the type in the shared check list, or null if there is none. health sends a metadata packet
 * through ProtocolLibrary and reads back the copy the receiver got.
 */
package nope;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.junit.Test;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

public class PacketTest {

	private static <T> T check(Class<T> type) {
		for (AbstractChatListener check : AbstractChatListener.checks) {
			if (type.isInstance(check)) {
				return type.cast(check);
			}
		}
		return null;
	}

	private static int count(String name) {
		return AlertManager.findEntry(Bukkit.getPlayer(name)).getCount(CheckType.KEEP_ALIVE);
	}

	@Test
	public void aHighPingFromAnAddressThatAnswersSoonerIsFlaggedAfterAKeepAlive() throws Exception {
		// alice and carol report 100 ping and bob 30; after their keep-alives alice is counted and
		// bob is not.
		StandIn s = new StandIn().run("join alice", "join bob", "join carol", "ping alice 100", "ping bob 30",
				"ping carol 100", "packet alice Play.Client.KEEP_ALIVE", "packet bob Play.Client.KEEP_ALIVE", "tick 1");
		assertEquals(1, count("alice"));
		assertEquals(0, count("bob"));
		// The property is set only for carol's keep-alive and cleared in finally, so later StandIn
		// servers do not see it; with it set, carol is not counted.
		System.setProperty("standin.address", "198.51.100.1");
		try {
			s.run("packet carol Play.Client.KEEP_ALIVE", "tick 1");
		} finally {
			System.clearProperty("standin.address");
		}
		assertEquals(0, count("carol"));
	}

	@Test
	public void positionAndSneakingFromPacketsLandInTheTrackersState() throws Exception {
		StandIn s = new StandIn().run("join alice", "packet alice Play.Client.POSITION double:0=1 double:1=65 double:2=3",
				"packet alice Play.Client.ENTITY_ACTION action:0=START_SNEAKING");
		Player alice = Bukkit.getPlayer("alice");
		MovementTracker tracker = check(MovementTracker.class);
		// The packet position is stored as a Location in alice's world.
		assertEquals(new Location(alice.getWorld(), 1, 65, 3), MovementTracker.getPositions(tracker).get(alice));
		assertEquals(true, MovementTracker.getSneaking(tracker).get(alice));
		s.run("packet alice Play.Client.ENTITY_ACTION action:0=STOP_SNEAKING");
		assertEquals(false, MovementTracker.getSneaking(tracker).get(alice));
	}

	@Test
	public void armSwingsAndOtherPacketsAreCountedApartExceptForAPermissionHolder() throws Exception {
		// bob has the bypass permission, so none of his packets are counted.
		new StandIn().run("join alice", "join bob", "perm bob nope.bypass.swing", "packet alice Play.Client.ARM_ANIMATION",
				"packet alice Play.Client.ARM_ANIMATION", "packet alice Play.Client.FLYING", "packet bob Play.Client.ARM_ANIMATION",
				"packet bob Play.Client.FLYING");
		SwingCheck check = check(SwingCheck.class);
		IntPacketData alice = (IntPacketData) check.counters.get(Bukkit.getPlayer("alice"));
		IntPacketData bob = (IntPacketData) check.counters.get(Bukkit.getPlayer("bob"));
		// alice's two swings and one flying packet are counted separately.
		assertEquals(Arrays.asList(2, 1, 0, 0), Arrays.asList(alice.swings, alice.movePackets, bob.swings, bob.movePackets));
	}

	/** The health entry of the metadata packet about the entity as the player receives it. */
	private static Object health(Player receiver, Player about) {
		PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
		packet.getIntegers().write(0, about.getEntityId());
		// The entry at index 6 is written with 20, which the doc comment calls the health entry.
		packet.getWatchableCollectionModifier().write(0, Arrays.asList(new WrappedWatchableObject(6, 20.0F)));
		ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, packet);
		List<Object> sent = ((StandInPlayer) receiver).packets;
		// The last packet alice received is read, so any change made to it on the way shows up
		// here.
		return ((PacketContainer) sent.get(sent.size() - 1)).getWatchableCollectionModifier().read(0).get(0).getValue();
	}

	@Test
	public void otherLivingEntitiesMetadataCarriesTheConfiguredHealthButNotOwnDeadOrBelowOne() throws Exception {
		new StandIn().run("join alice", "join bob", "join carol", "join dave", "set carol health 0.5", "death dave");
		Player alice = Bukkit.getPlayer("alice");
		// bob's health arrives as 0.0, while alice's own, carol's at 0.5 health and dead dave's
		// stay at 20.
		assertEquals(0.0F, health(alice, Bukkit.getPlayer("bob")));
		assertEquals(20.0F, health(alice, alice));
		assertEquals(20.0F, health(alice, Bukkit.getPlayer("carol")));
		assertEquals(20.0F, health(alice, Bukkit.getPlayer("dave")));
	}
}
