// Stand-in for the Bukkit configuration API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.configuration;

/** Thrown when a configuration's text cannot be read. */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
