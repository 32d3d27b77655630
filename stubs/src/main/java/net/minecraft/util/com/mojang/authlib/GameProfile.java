// Stand-in for Mojang's net.minecraft.util.com.mojang.authlib.GameProfile, not the real library: only the members this plug-in calls.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

/** A player's identity: unique id and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.isEmpty())) {
            throw new IllegalArgumentException("a profile needs an id or a name");
        }
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "GameProfile{id=" + this.id + ", name=" + this.name + "}";
    }
}
