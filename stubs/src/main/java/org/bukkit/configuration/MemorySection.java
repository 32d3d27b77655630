// Stand-in for the Bukkit configuration API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A section held in memory: its own keys in insertion order, nested maps as child sections. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final MemorySection parent;
    private final String path;

    /** The root section; only a Configuration may be a root. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("A root section must be a Configuration");
        }
        this.parent = null;
        this.path = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        this.parent = parent;
        this.path = parent.path.isEmpty() ? key : parent.path + "." + key;
    }

    public Configuration getRoot() {
        MemorySection section = this;
        while (section.parent != null) {
            section = section.parent;
        }
        return (Configuration) section;
    }

    @Override
    public Object get(String path) {
        if (path.isEmpty()) {
            return this;
        }
        // Paths always split on '.' in this stub; Bukkit splits on the root's
        // options().pathSeparator(), which is '.' by default but can be changed.
        String[] parts = path.split("\\.", -1);
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1 && section != null; i++) {
            Object child = section.map.get(parts[i]);
            section = child instanceof MemorySection ? (MemorySection) child : null;
        }
        Object value = section == null ? null : section.map.get(parts[parts.length - 1]);
        return value != null ? value : getDefault(path);
    }

    /** The value the root's defaults hold at this section's path plus path, or null. */
    private Object getDefault(String path) {
        Configuration defaults = getRoot().getDefaults();
        if (defaults == null) {
            return null;
        }
        return defaults.get(this.path.isEmpty() || path.isEmpty() ? this.path + path : this.path + "." + path);
    }

    @Override
    public void set(String path, Object value) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set the section itself");
        }
        String[] parts = path.split("\\.", -1);
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                child = new MemorySection(section, parts[i]);
                section.map.put(parts[i], child);
            }
            section = (MemorySection) child;
        }
        section.put(parts[parts.length - 1], value);
    }

    /** Stores one key of this section without splitting it. */
    protected void put(String key, Object value) {
        if (value instanceof MemorySection) {
            value = ((MemorySection) value).toMap(false);
        }
        if (value == null) {
            map.remove(key);
        } else if (value instanceof Map) {
            MemorySection child = new MemorySection(this, key);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                child.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            map.put(key, child);
        } else {
            map.put(key, value);
        }
    }

    /** This section as nested maps; with defaults, the defaults at this path come first and own values override. */
    protected Map<String, Object> toMap(boolean withDefaults) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Configuration defaults = withDefaults ? getRoot().getDefaults() : null;
        Object fallback = defaults == null ? null : defaults.get(path);
        if (fallback instanceof MemorySection) {
            out.putAll(((MemorySection) fallback).toMap(false));
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            out.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap(withDefaults) : value);
        }
        return out;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        // When only the defaults hold a section at path, this stub returns the defaults' own
        // section, so writes through it change the defaults; Bukkit instead creates and returns a
        // new empty section of its own at that path.
        return (ConfigurationSection) typed(path, ConfigurationSection.class);
    }

    /** The value at path if it has the type, else the default at path if that has it, else null. */
    private Object typed(String path, Class<?> type) {
        Object value = get(path);
        if (type.isInstance(value)) {
            return value;
        }
        Object fallback = path.isEmpty() ? null : getDefault(path);
        return type.isInstance(fallback) ? fallback : null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        if (value == null || value instanceof ConfigurationSection) {
            value = path.isEmpty() ? null : getDefault(path);
        }
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        Number value = (Number) typed(path, Number.class);
        return value == null ? 0 : value.intValue();
    }

    @Override
    public long getLong(String path) {
        Number value = (Number) typed(path, Number.class);
        return value == null ? 0L : value.longValue();
    }

    @Override
    public double getDouble(String path) {
        Number value = (Number) typed(path, Number.class);
        return value == null ? 0D : value.doubleValue();
    }

    @Override
    public boolean getBoolean(String path) {
        Boolean value = (Boolean) typed(path, Boolean.class);
        return value != null && value;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<String>();
        List<?> list = (List<?>) typed(path, List.class);
        if (list != null) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
                    out.add(item.toString());
                }
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + path + "']";
    }
}
