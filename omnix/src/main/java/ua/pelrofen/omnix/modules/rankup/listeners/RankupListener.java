/*
 * Ties player joins to the rank module: each join asks the shared RankManager to load that
 * player's rank by UUID.
 */
package ua.pelrofen.omnix.modules.rankup.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ua.pelrofen.omnix.modules.rankup.RankManager;

public class RankupListener implements Listener {

    /**
     * Supplied by the caller and never reassigned; this listener keeps no rank state itself.
     */
    private final RankManager manager;

    public RankupListener(RankManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        manager.loadPlayerRank(event.getPlayer().getUniqueId());
    }
}
