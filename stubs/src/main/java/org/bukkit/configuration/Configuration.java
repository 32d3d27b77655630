// Stand-in for the Bukkit configuration API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.configuration;

/** A root section that can hold default values, which answer when a path has no value of its own. */
public interface Configuration extends ConfigurationSection {
    void addDefault(String path, Object value);

    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
