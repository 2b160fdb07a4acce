/*
 * Sets up portals: it creates the portal and selection managers, loads stored portals off the main
 * thread, and passes both managers to the /portal executor and the event listener. Portals appear
 * only after the async load completes.
 */
package ua.pelrofen.omnix.modules.portals;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.portals.commands.PortalCommand;
import ua.pelrofen.omnix.modules.portals.listeners.PortalListener;

public class PortalsModule extends OmniXModule {

    private PortalManager portalManager;
    private SelectionManager selectionManager;

    public PortalsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Portals";
    }

    @Override
    public void onEnable() {
        portalManager = new PortalManager(plugin);
        // Selections live only in memory and are not persisted.
        selectionManager = new SelectionManager();
        // Loading runs on an async task, so the portal map can be empty just after enable.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, portalManager::loadPortals);

        PortalCommand executor = new PortalCommand(portalManager, selectionManager);
        if (plugin.getCommand("portal") != null) plugin.getCommand("portal").setExecutor(executor);

        // The listener gets the plugin plus the same two manager instances the command uses.
        plugin.getServer().getPluginManager().registerEvents(new PortalListener(plugin, portalManager, selectionManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public PortalManager getPortalManager() {
        return portalManager;
    }
}
