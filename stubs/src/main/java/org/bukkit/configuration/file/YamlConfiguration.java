// Stand-in for Paper 1.21.10 API: YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        // In this stub, values are cleared before the top-level check, so a non-map document
        // empties the configuration, while Bukkit throws before clearing and keeps the old values.
        map.clear();
        if (input instanceof Map<?, ?> values) {
            convert(values, this);
        } else if (input != null) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
    }

    private static void convert(Map<?, ?> input, ConfigurationSection section) {
        input.forEach((k, v) -> {
            if (v instanceof Map<?, ?> m) {
                convert(m, section.createSection(String.valueOf(k)));
            } else {
                section.set(String.valueOf(k), v);
            }
        });
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }
}
