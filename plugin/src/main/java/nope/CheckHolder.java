/*
 * A PlayerCheck whose check always returns false, holding three lists and a counter. Only the
 * registry-taking constructors create the lists; after the public no-argument constructor they
 * stay null. The static getters return the list objects themselves, so callers share and change
 * the same state.
 */
package nope;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class CheckHolder implements PlayerCheck {
    ArrayList entries;
    ArrayList pending;
    ArrayList history;
    int count;
    private CheckRegistry owner;

    private CheckHolder(CheckRegistry registry) {
        this.count = 0;
        this.entries = new ArrayList();
        this.pending = new ArrayList();
        this.history = new ArrayList();
    }

    /**
     * The marker byte is ignored; this overload only routes to the private constructor.
     */
    CheckHolder(CheckRegistry registry, byte marker) {
        this(registry);
    }

    public CheckHolder() {
    }

    @Override
    public boolean check(Player player) {
        return false;
    }

    static ArrayList getEntries(CheckHolder h) {
        return h.entries;
    }

    static ArrayList getPending(CheckHolder h) {
        return h.pending;
    }

    static ArrayList getHistory(CheckHolder h) {
        return h.history;
    }
}
