// Stand-in for the Bukkit configuration API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.configuration;

import java.util.List;

/** A tree of values addressed by paths split on '.'; the empty path names the section itself. */
public interface ConfigurationSection {
    /** The value at path, else the default at that path, else null; "" gives this section. */
    Object get(String path);

    /** Sets the value at path, creating intermediate sections; null removes the key; a Map becomes a section. */
    void set(String path, Object value);

    /** Whether get(path) gives a value (defaults included). */
    boolean contains(String path);

    ConfigurationSection getConfigurationSection(String path);

    /** Any non-section value as text, else null. */
    String getString(String path);

    /** Numeric getters accept any Number and give 0 otherwise. */
    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    /** The strings, numbers, booleans and characters of the list at path as text; an empty list when there is none. */
    List<String> getStringList(String path);
}
