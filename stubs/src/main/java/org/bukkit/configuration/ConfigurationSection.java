// Stand-in for Paper 1.21.10 API: ConfigurationSection.
package org.bukkit.configuration;

public interface ConfigurationSection {
    String getCurrentPath();

    Configuration getRoot();

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    String getString(String path, String def);
}
