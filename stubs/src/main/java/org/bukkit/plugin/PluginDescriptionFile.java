// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** A plug-in's plugin.yml: name, version, main class and commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(InputStream stream) {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        Map<?, ?> map = (Map<?, ?>) loaded;
        // The name is kept as written, unlike Bukkit, which rejects characters other than letters,
        // digits, space, '_', '.' and '-' and turns spaces into underscores.
        this.name = required(map, "name");
        this.version = required(map, "version");
        this.main = required(map, "main");
        Map<String, Map<String, Object>> commandMap = new LinkedHashMap<String, Map<String, Object>>();
        Object declared = map.get("commands");
        // Commands or command properties that are not maps are skipped here, where Bukkit throws
        // instead.
        if (declared instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
                Map<String, Object> properties = new LinkedHashMap<String, Object>();
                if (entry.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> property : ((Map<?, ?>) entry.getValue()).entrySet()) {
                        properties.put(String.valueOf(property.getKey()), property.getValue());
                    }
                }
                commandMap.put(String.valueOf(entry.getKey()), properties);
            }
        }
        this.commands = Collections.unmodifiableMap(commandMap);
    }

    private static String required(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException("plugin.yml has no " + key);
        }
        return value.toString();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Each command's name with its properties (usage, aliases, ...). */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
