/*
 * Hooks the hologram manager into the module lifecycle. Enabling creates the manager, schedules
 * loading of stored holograms for a later tick and binds the holo command when the plugin declares
 * it. Disabling despawns the holograms in memory.
 */
package ua.pelrofen.omnix.modules.holograms;

import org.bukkit.Bukkit;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.holograms.commands.HoloCommand;

public class HologramsModule extends OmniXModule {
    private HologramManager hologramManager;

    public HologramsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Holograms";
    }

    @Override
    public void onEnable() {
        this.hologramManager = new HologramManager(plugin);
        // Завантаження голограм із затримкою 20 тиків
        Bukkit.getScheduler().runTaskLater(plugin, () -> hologramManager.loadAll(), 20L);

        // getCommand returns null for an undeclared command, and the module then runs without it.
        if (plugin.getCommand("holo") != null) {
            plugin.getCommand("holo").setExecutor(new HoloCommand(plugin, hologramManager));
        }
    }

    @Override
    public void onDisable() {
        // Null if onEnable never ran.
        if (hologramManager != null) {
            hologramManager.despawnAll();
        }
    }

    public HologramManager getHologramManager() {
        return hologramManager;
    }
}
