package nope;

import org.bukkit.Location;

/**
 * Holds a location with an amount and a timestamp; its only constructor is private and sets no
 * fields.
 */
public final class LocationRecord {
    private Location location;
    private int amount;
    private long timestamp;
    private MovementTracker owner;

    private LocationRecord(MovementTracker owner) {
    }
}
