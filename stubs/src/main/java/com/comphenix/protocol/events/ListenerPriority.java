// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.events;

/** Order in which listeners see a packet: LOWEST first, MONITOR last. */
public enum ListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
