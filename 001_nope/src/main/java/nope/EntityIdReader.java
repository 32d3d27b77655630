package nope;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Location;
import org.bukkit.Material;

public class EntityIdReader implements PlayerCheck {

    Location location;
    Material material;
    Material previousMaterial;
    Material currentMaterial;
    double distance;
    boolean flagA;
    boolean flagB;
    boolean flagC;
    boolean flagD;
    boolean flagE;
    private SpeedCheck speedCheck;

    EntityIdReader(SpeedCheck check) {
    }

    public EntityIdReader() {
    }

    @Override
    public int handlePacket(PacketContainer packet) {
        return ((Integer) packet.getIntegers().read(1));
    }
}
