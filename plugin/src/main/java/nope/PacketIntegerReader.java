/*
 * Returns the integer at index 1, the second one, of a ProtocolLib packet.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

public final class PacketIntegerReader implements PlayerCheck {
	@Override
	public int handlePacket(PacketContainer container) {
		return container.getIntegers().read(1);
	}
}
