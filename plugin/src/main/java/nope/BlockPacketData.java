package nope;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockPacketData implements PlayerCheck {
    private PlayerTracker check;
    Location location;
    Material material;
    double distance;
    boolean flagA;
    boolean flagB;
    boolean flagC;
    Material replacement;

    BlockPacketData(PlayerTracker check) {}

    public BlockPacketData() {}

    @Override
    public int handlePacket(PacketContainer packet) {
        return packet.getIntegers().read(1);
    }
}
