package nope;

import com.comphenix.protocol.events.PacketContainer;

public final class PacketIntegerReader implements PlayerCheck {
	@Override
	public int handlePacket(PacketContainer container) {
		return (Integer) container.getIntegers().read(1);
	}
}
