// Stand-in for Paper 1.21.10 API: PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this((Object) load(stream));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName;
        version = pluginVersion;
        main = mainClass;
        commands = Map.of();
    }

    @SuppressWarnings("unchecked")
    private PluginDescriptionFile(Object yaml) throws InvalidDescriptionException {
        // Only the presence of name, version and main is checked; Bukkit also rejects invalid name
        // characters and a main class under org.bukkit.
        if (!(yaml instanceof Map<?, ?> map) || map.get("name") == null || map.get("main") == null
                || map.get("version") == null) {
            throw new InvalidDescriptionException("name, version and main must be defined");
        }
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        commands = map.get("commands") instanceof Map<?, ?> m ? (Map<String, Map<String, Object>>) m : Map.of();
    }

    private static Object load(InputStream stream) throws InvalidDescriptionException {
        try {
            return new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "Invalid plugin.yml");
        }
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

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
