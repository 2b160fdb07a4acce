/*
 * Asks NickManager to load each player's nickname data as soon as that player joins the server.
 */
package ua.pelrofen.omnix.modules.nicknames.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ua.pelrofen.omnix.modules.nicknames.NickManager;

public class NickListener implements Listener {

    private final NickManager manager;

    public NickListener(NickManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        manager.loadPlayer(event.getPlayer());
    }
}
