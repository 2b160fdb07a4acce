/*
 * Module wrapper that creates the custom enchant manager on enable and registers the enchant event
 * listener with that same manager instance.
 */
package ua.pelrofen.omnix.modules.enchants;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.enchants.listeners.EnchantEventListener;
import ua.pelrofen.omnix.modules.enchants.managers.CustomEnchantManager;

public class EnchantsModule extends OmniXModule {

    private CustomEnchantManager enchantManager;

    public EnchantsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Enchants";
    }

    @Override
    protected void onEnable() {
        plugin.getLogger().info("Initializing Custom Enchants Manager...");
        enchantManager = new CustomEnchantManager(plugin);
        plugin.getServer().getPluginManager().registerEvents(new EnchantEventListener(plugin, enchantManager), plugin);
    }

    @Override
    protected void onDisable() {
        plugin.getLogger().info("Shutting down Custom Enchants Manager...");
    }

    /**
     * Returns null until the module has been enabled, because the manager is only created in
     * onEnable. Disabling only logs and leaves the manager in place.
     */
    public CustomEnchantManager getEnchantManager() {
        return enchantManager;
    }
}
