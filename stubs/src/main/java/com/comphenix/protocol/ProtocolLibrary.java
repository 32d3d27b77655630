// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol;

/** Entry point: one shared packet manager. */
public final class ProtocolLibrary {

    private static final ProtocolManager MANAGER = new ProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
