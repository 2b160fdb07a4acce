/*
 * Keeps a DisplayManager in step with who is online. The module registers itself as a listener,
 * adds players on join and removes them on quit. It also adds players who were already online at
 * enable time, and on disable removes everyone still online. A repeating task calls updateAll.
 */
package ua.pelrofen.omnix.modules.display;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;

public class DisplayModule extends OmniXModule implements Listener {

    private DisplayManager displayManager;

    public DisplayModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Display";
    }

    @Override
    public void onEnable() {
        this.displayManager = new DisplayManager(plugin);

        // Registering before the loop below means players joining from now on go through onJoin,
        // while those already online are added by the loop.
        Bukkit.getPluginManager().registerEvents(this, plugin);

        // Ініціалізуємо для гравців, які вже онлайн
        for (Player player : Bukkit.getOnlinePlayers()) {
            displayManager.addPlayer(player);
        }

        // Цикл оновлення
        Bukkit.getScheduler().runTaskTimer(plugin, () -> displayManager.updateAll(), 20L, 20L);
    }

    @Override
    public void onDisable() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            displayManager.removePlayer(player);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        displayManager.addPlayer(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        displayManager.removePlayer(event.getPlayer());
    }
}
