/*
 * Bukkit plugin entry point: on enable it builds the config, message and database managers in
 * turn, registers the executor for the omnix command, then creates and loads modules, so every
 * manager getter already returns a built object when modules load. On disable it unloads modules
 * before disconnecting the database. The instance is kept in a static field so other code can
 * reach the managers through getInstance.
 */
package ua.pelrofen.omnix;

import org.bukkit.plugin.java.JavaPlugin;

import ua.pelrofen.omnix.commands.OmniXCommand;
import ua.pelrofen.omnix.config.ConfigManager;
import ua.pelrofen.omnix.config.MessageManager;
import ua.pelrofen.omnix.database.DatabaseManager;
import ua.pelrofen.omnix.modules.ModuleManager;
import ua.pelrofen.omnix.utils.PAPIUtil;

public class OmniX extends JavaPlugin {

    /**
     * Set only at the start of onEnable, so getInstance returns null until the plugin is enabled.
     */
    private static OmniX instance;
    private DatabaseManager databaseManager;
    private ModuleManager moduleManager;
    private ConfigManager configManager;
    private MessageManager messageManager;

    @Override
    public void onEnable() {
        // Assigned first so code run later in this method can already reach the plugin through
        // getInstance.
        instance = this;
        getLogger().info("");
        getLogger().info("  ___                  _  __  __");
        getLogger().info(" / _ \\ _ __ ___  _ __ (_)\\ \\/ /");
        getLogger().info("| | | | '_ ` _ \\| '_ \\| | \\  / ");
        getLogger().info("| |_| | | | | | | | | | | /  \\ ");
        getLogger().info(" \\___/|_| |_| |_|_| |_|_|/_/\\_\\");
        getLogger().info("");
        getLogger().info("Starting Omni X Ultimate Core for Purpur 1.21.10...");

        PAPIUtil.init();

        configManager = new ConfigManager(this);
        configManager.init();

        messageManager = new MessageManager(this);
        messageManager.init();

        databaseManager = new DatabaseManager(this);
        databaseManager.connect();

        // Registering Commands
        this.getCommand("omnix").setExecutor(new OmniXCommand(this));

        // Init modules
        this.initModules();
    }

    @Override
    public void onDisable() {
        getLogger().info("Omni X has been disabled!");
        // These null checks cover a disable after onEnable stopped before assigning these fields.
        if (moduleManager != null) {
            moduleManager.unloadModules();
        }
        if (databaseManager != null) {
            databaseManager.disconnect();
        }
    }

    private void initModules() {
        moduleManager = new ModuleManager(this);
        moduleManager.loadModules();
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public static OmniX getInstance() {
        return instance;
    }
}
