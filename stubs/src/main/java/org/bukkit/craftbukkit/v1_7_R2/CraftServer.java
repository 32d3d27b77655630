// Stand-in for org.bukkit.craftbukkit.v1_7_R2.CraftServer (host server), not the real class: only the members this plug-in calls.
package org.bukkit.craftbukkit.v1_7_R2;

import net.minecraft.server.v1_7_R2.MinecraftServer;

import org.bukkit.craftbukkit.StandInServer;

/** The stand-in server of this version, with its {@link MinecraftServer}. */
public final class CraftServer extends StandInServer {
    private final MinecraftServer console = new MinecraftServer(this);

    public MinecraftServer getServer() {
        return this.console;
    }
}
