/*
 * Returns the packet's second integer field, index 1, as the handled value.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

public final class PacketEntityIdReader implements PlayerCheck
{
    @Override
    public final int handlePacket(final PacketContainer packetContainer) {
        return packetContainer.getIntegers().read(1);
    }
}
