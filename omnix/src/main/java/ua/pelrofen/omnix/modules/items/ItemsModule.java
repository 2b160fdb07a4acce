/*
 * Wires the custom items feature into the plugin's module system. On enable it builds one
 * CustomItemManager and registers an ItemEventListener holding that manager with Bukkit, so server
 * events reach it. On disable it only logs.
 */
package ua.pelrofen.omnix.modules.items;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.items.listeners.ItemEventListener;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class ItemsModule extends OmniXModule {

    private CustomItemManager itemManager;

    public ItemsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Items";
    }

    @Override
    protected void onEnable() {
        plugin.getLogger().info("Initializing Custom Items Manager...");
        itemManager = new CustomItemManager(plugin);

        // Реєструємо слухач подій в Bukkit
        plugin.getServer().getPluginManager().registerEvents(new ItemEventListener(itemManager), plugin);
    }

    @Override
    protected void onDisable() {
        plugin.getLogger().info("Shutting down Custom Items Manager...");
    }

    /**
     * Returns null until onEnable has run, and still returns the same manager after onDisable,
     * since that method does not clear it.
     */
    public CustomItemManager getItemManager() {
        return itemManager;
    }
}
