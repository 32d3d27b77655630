/*
 * Carries a Location, a raw list of items, a velocity Vector, a flagged boolean and an owner
 * reference. The package-private constructor prepares an empty items list and clears flagged. The
 * public no-arg constructor sets nothing, so items and location stay null after it runs.
 */
package nope;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LocationHolder
{
    public Location location;
    public ArrayList items;
    private Vector velocity;
    public boolean flagged;
    private FlyCheck handler;
    
    LocationHolder(final FlyCheck handler) {
        super();
        this.items = new ArrayList();
        new Vector(0, 0, 0);
        this.flagged = false;
    }
    
    /**
     * After this constructor runs, items is null, so callers must check it before adding to or
     * iterating over the list.
     */
    public LocationHolder() {
        super();
    }
}
