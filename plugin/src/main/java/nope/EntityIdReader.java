/*
 * Returns one integer read from a ProtocolLib packet as this PlayerCheck's packet result.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Location;
import org.bukkit.Material;

public class EntityIdReader implements PlayerCheck {

    Location location;
    Material blockType;
    Material blockBelow;
    Material blockAbove;
    double y;
    boolean blocking;
    boolean sneaking;
    boolean onGround;
    boolean sprinting;
    boolean flagE;
    private SpeedCheck speedCheck;

    EntityIdReader(SpeedCheck check) {
    }

    public EntityIdReader() {
    }

    @Override
    public int handlePacket(PacketContainer packet) {
        // Index 1 is the packet's second integer field, since ProtocolLib counts from zero.
        return packet.getIntegers().read(1);
    }
}
