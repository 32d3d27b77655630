// Stand-in for net.minecraft.server.v1_11_R1.MinecraftServer (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

/** The server behind {@link CraftServer}. */
public class MinecraftServer {
    public final CraftServer server;

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }
}
