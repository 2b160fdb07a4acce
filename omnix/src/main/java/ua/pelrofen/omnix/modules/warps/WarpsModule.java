/*
 * Sets up warps: creates a WarpManager, starts loadWarps on an asynchronous scheduler task, and
 * binds one WarpCommand to warp, setwarp and delwarp. The command binding does not wait for
 * loading, because runTaskAsynchronously returns immediately. The manager is kept in a field so
 * other code can reach it through getWarpManager.
 */
package ua.pelrofen.omnix.modules.warps;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.warps.commands.WarpCommand;

public class WarpsModule extends OmniXModule {

    private WarpManager warpManager;

    public WarpsModule(OmniX plugin) { super(plugin); }

    @Override
    public String getName() { return "Warps"; }

    @Override
    public void onEnable() {
        warpManager = new WarpManager(plugin);
        // Loading runs off the main server thread.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, warpManager::loadWarps);
        
        WarpCommand executor = new WarpCommand(plugin, warpManager);
        
        if (plugin.getCommand("warp") != null) plugin.getCommand("warp").setExecutor(executor);
        if (plugin.getCommand("setwarp") != null) plugin.getCommand("setwarp").setExecutor(executor);
        if (plugin.getCommand("delwarp") != null) plugin.getCommand("delwarp").setExecutor(executor);
    }

    @Override
    public void onDisable() {}

    /**
     * Returns null until onEnable has run.
     */
    public WarpManager getWarpManager() { return warpManager; }
}
