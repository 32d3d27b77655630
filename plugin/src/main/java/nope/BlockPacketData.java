/*
 * Holds per-player movement fields (location, blocks below and at the feet, height, sprinting and
 * ground flags) and, as a PlayerCheck, returns the second integer field of a packet.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockPacketData implements PlayerCheck {
    private PlayerTracker check;
    Location location;
    Material blockBelow;
    double y;
    boolean sprinting;
    boolean onGround;
    boolean onSurface;
    Material blockAtFeet;

    BlockPacketData(PlayerTracker check) {}

    public BlockPacketData() {}

    @Override
    public int handlePacket(PacketContainer packet) {
        return packet.getIntegers().read(1);
    }
}
