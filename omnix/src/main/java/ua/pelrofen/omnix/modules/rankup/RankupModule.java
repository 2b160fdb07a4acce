/*
 * Sets up the rankup feature on enable. It creates one RankManager, loads ranks off the main
 * thread, and attaches the /rankup command and a listener that share that manager.
 */
package ua.pelrofen.omnix.modules.rankup;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.rankup.commands.RankupCommand;
import ua.pelrofen.omnix.modules.rankup.listeners.RankupListener;

public class RankupModule extends OmniXModule {

    private RankManager rankManager;

    public RankupModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Rankup";
    }

    @Override
    public void onEnable() {
        rankManager = new RankManager(plugin);
        // Ranks load asynchronously, so the list can still be empty when the first command or
        // event arrives.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, rankManager::loadRanks);

        RankupCommand executor = new RankupCommand(plugin, rankManager);
        // getCommand returns null when rankup is not declared in plugin.yml, and in that case no
        // executor is set.
        if (plugin.getCommand("rankup") != null) {
            plugin.getCommand("rankup").setExecutor(executor);
        }
        plugin.getServer().getPluginManager().registerEvents(new RankupListener(rankManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public RankManager getRankManager() {
        return rankManager;
    }
}
