// Stand-in for net.minecraft.server.v1_7_R4.PlayerInteractManager (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R4;

/** The game-mode logic of one player; the stand-in keeps only its world. */
public class PlayerInteractManager {
    public final WorldServer world;

    public PlayerInteractManager(WorldServer world) {
        this.world = world;
    }
}
