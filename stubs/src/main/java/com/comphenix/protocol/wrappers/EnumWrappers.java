// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.wrappers;

/** Enum values carried by packets. */
public final class EnumWrappers {

    private EnumWrappers() {
    }

    /** What a USE_ENTITY packet does to its target. */
    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }

    /** What an ENTITY_ACTION packet reports. */
    public enum PlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING,
        START_RIDING_JUMP, STOP_RIDING_JUMP, OPEN_INVENTORY, START_FALL_FLYING
    }
}
