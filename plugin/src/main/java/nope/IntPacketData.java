package nope;

import com.comphenix.protocol.events.PacketContainer;

import java.util.ArrayList;

/**
 * Holds per-player swing and move-packet counters plus three untyped lists, and as a PlayerCheck
 * returns the second integer field of a packet.
 */
public class IntPacketData implements PlayerCheck{
    private SwingCheck check;
    public int swings;
    public int movePackets;
    public ArrayList listA;
    public ArrayList listB;
    public ArrayList listC;

    /**
     * Starts both counters at zero with empty lists; the no-arg constructor leaves the lists null.
     */
    private IntPacketData(SwingCheck check) {
        this.swings = 0;
        this.movePackets = 0;
        this.listA = new ArrayList();
        this.listB = new ArrayList();
        this.listC = new ArrayList();
    }

    /**
     * The byte argument only tells this package-visible overload apart from the private one it
     * delegates to.
     */
    IntPacketData(SwingCheck check, byte b) {
        this(check);
    }

    public IntPacketData() {}

    @Override
    public int handlePacket(PacketContainer packet) {
        return packet.getIntegers().read(1);
    }
}
