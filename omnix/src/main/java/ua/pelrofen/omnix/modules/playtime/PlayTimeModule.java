/*
 * Starts playtime tracking: it creates the manager, loads rewards off the main thread, starts the
 * tracking timers and binds the command executor and listener. The /playtime and /pt commands
 * share one executor and one manager.
 */
package ua.pelrofen.omnix.modules.playtime;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.playtime.commands.PlayTimeCommand;
import ua.pelrofen.omnix.modules.playtime.listeners.PlayTimeListener;

public class PlayTimeModule extends OmniXModule {

    private PlayTimeManager playTimeManager;

    public PlayTimeModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "PlayTime";
    }

    @Override
    public void onEnable() {
        playTimeManager = new PlayTimeManager(plugin);
        // Rewards load asynchronously, and the tracker starts immediately after. Until the load
        // finishes the reward list is empty, and no reward fires.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, playTimeManager::loadRewards);
        playTimeManager.startTracker();

        PlayTimeCommand executor = new PlayTimeCommand(playTimeManager);
        if (plugin.getCommand("playtime") != null) plugin.getCommand("playtime").setExecutor(executor);
        // Both command names are bound to the same executor, each only if the plugin declares it.
        if (plugin.getCommand("pt") != null) plugin.getCommand("pt").setExecutor(executor);

        plugin.getServer().getPluginManager().registerEvents(new PlayTimeListener(playTimeManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public PlayTimeManager getPlayTimeManager() {
        return playTimeManager;
    }
}
