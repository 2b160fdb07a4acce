/*
 * Plugs the kits feature into the plugin: enabling creates a KitManager, starts loading kits in an
 * async task, and sets KitCommand as the executor for "kit" when that command is declared.
 */
package ua.pelrofen.omnix.modules.kits;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.kits.commands.KitCommand;

public class KitsModule extends OmniXModule {

    private KitManager kitManager;

    public KitsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Kits";
    }

    @Override
    public void onEnable() {
        this.kitManager = new KitManager(plugin);
        // Loading runs asynchronously, so the command below is registered before the kits finish
        // loading.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, kitManager::loadKits);

        KitCommand kitCommand = new KitCommand(plugin, kitManager);
        if (plugin.getCommand("kit") != null) {
            plugin.getCommand("kit").setExecutor(kitCommand);
        }
    }

    @Override
    public void onDisable() {
    }

    public KitManager getKitManager() {
        return kitManager;
    }
}
