/*
 * Carries a Location, a raw list of fall distances, a velocity Vector, an alerted boolean and an owner
 * reference. The package-private constructor prepares an empty fallDistances list and clears alerted. The
 * public no-arg constructor sets nothing, so fallDistances and location stay null after it runs.
 */
package nope;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LocationHolder
{
    public Location location;
    public ArrayList fallDistances;
    private Vector velocity;
    public boolean alerted;
    private FlyCheck handler;
    
    LocationHolder(final FlyCheck handler) {
        super();
        this.fallDistances = new ArrayList();
        new Vector(0, 0, 0);
        this.alerted = false;
    }
    
    /**
     * After this constructor runs, fallDistances is null, so callers must check it before adding to or
     * iterating over the list.
     */
    public LocationHolder() {
        super();
    }
}
