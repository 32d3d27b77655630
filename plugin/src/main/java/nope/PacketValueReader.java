/*
 * Reduces a ProtocolLib packet to a single int value.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

public interface PacketValueReader {
   int readValue(PacketContainer packet);
}
