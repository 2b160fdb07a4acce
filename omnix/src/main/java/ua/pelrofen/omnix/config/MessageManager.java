/*
 * Loads messages.yml into memory when init runs, after copying the bundled resource into the data
 * folder if the file doesn't exist yet.
 */
package ua.pelrofen.omnix.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import ua.pelrofen.omnix.OmniX;

public class MessageManager {

    private final OmniX plugin;
    private YamlConfiguration messages;

    public MessageManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void init() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        // The existence check plus the false argument keep an edited file from being replaced by
        // the bundled copy.
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }
}
