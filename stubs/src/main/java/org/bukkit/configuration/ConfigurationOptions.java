// Stand-in for the Bukkit configuration API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.configuration;

/** Options of one configuration. */
public class ConfigurationOptions {
    private final Configuration configuration;
    private boolean copyDefaults;

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    /** Whether the defaults are written out (and listed) with the configuration's own values. */
    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
