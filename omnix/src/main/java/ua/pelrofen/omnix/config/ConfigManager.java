/*
 * Copies the default config.yml into the data folder if it is absent, then reloads the
 * configuration from disk.
 */
package ua.pelrofen.omnix.config;

import ua.pelrofen.omnix.OmniX;

public class ConfigManager {

    private final OmniX plugin;

    public ConfigManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void init() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
    }
}
