/*
 * Returns the packet's second integer field, at index 1, as this check's result.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

public final class PacketIntCheck implements PlayerCheck
{
    @Override
    public final int handlePacket(final PacketContainer packetContainer) {
        return (int)packetContainer.getIntegers().read(1);
    }
}
