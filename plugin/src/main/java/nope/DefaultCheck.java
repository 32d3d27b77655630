/*
 * A player check that never reports anything: check always returns false, and neither constructor
 * stores the tracker or sets any field.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class DefaultCheck implements PlayerCheck
{
    private MovementTracker tracker;
    int count;
    Location lastLocation;
    long time;
    
    DefaultCheck(final MovementTracker tracker) {
    }

    public DefaultCheck() {
    }
    
    @Override
    public boolean check(final Player player) {
        return false;
    }
}
