/*
 * Forwards join and quit events to PlayTimeManager by player UUID: loadPlayer on join, savePlayer
 * on quit. Any timing or storage is left to the manager.
 */
package ua.pelrofen.omnix.modules.playtime.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ua.pelrofen.omnix.modules.playtime.PlayTimeManager;

public class PlayTimeListener implements Listener {

    private final PlayTimeManager manager;

    public PlayTimeListener(PlayTimeManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        manager.loadPlayer(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        manager.savePlayer(event.getPlayer().getUniqueId());
    }
}
