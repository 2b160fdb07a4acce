/*
 * Wires the Essentials commands and listener into the plugin when the module is enabled. It builds
 * one spawn manager and one home manager and hands them to the command executors that use them. It
 * binds one shared utility executor to a list of command names and registers the god-mode
 * listener. The getters return null until onEnable has run.
 */
package ua.pelrofen.omnix.modules.essentials;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.essentials.commands.HomeCommand;
import ua.pelrofen.omnix.modules.essentials.commands.RtpCommand;
import ua.pelrofen.omnix.modules.essentials.commands.SetSpawnCommand;
import ua.pelrofen.omnix.modules.essentials.commands.SpawnCommand;
import ua.pelrofen.omnix.modules.essentials.commands.UtilityCommands;
import ua.pelrofen.omnix.modules.essentials.listeners.GodModeListener;
import ua.pelrofen.omnix.modules.essentials.managers.HomeManager;
import ua.pelrofen.omnix.modules.essentials.managers.SpawnManager;

public class EssentialsModule extends OmniXModule {

    private SpawnManager spawnManager;
    private HomeManager homeManager;

    public EssentialsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Essentials";
    }

    @Override
    protected void onEnable() {
        plugin.getLogger().info("Loading Essentials Module...");
        spawnManager = new SpawnManager(plugin);
        homeManager = new HomeManager(plugin);

        // getCommand returns null for a name the plugin does not declare, so each binding is
        // skipped rather than throwing a NullPointerException.
        if (plugin.getCommand("spawn") != null) {
            plugin.getCommand("spawn").setExecutor(new SpawnCommand(spawnManager));
        }
        if (plugin.getCommand("setspawn") != null) {
            plugin.getCommand("setspawn").setExecutor(new SetSpawnCommand(spawnManager));
        }
        if (plugin.getCommand("rtp") != null) {
            plugin.getCommand("rtp").setExecutor(new RtpCommand(plugin));
        }
        // home and sethome get separate HomeCommand objects, but both share one homeManager.
        if (plugin.getCommand("home") != null) {
            plugin.getCommand("home").setExecutor(new HomeCommand(homeManager));
        }
        if (plugin.getCommand("sethome") != null) {
            plugin.getCommand("sethome").setExecutor(new HomeCommand(homeManager));
        }

        // Утиліти
        UtilityCommands utilCmds = new UtilityCommands();
        // Every listed name goes to the same UtilityCommands instance, which has to tell the
        // commands apart by itself.
        String[] cmds = {"heal", "feed", "fly", "god", "repair", "invsee", "enderchest", "gamemode"};
        for (String c : cmds) {
            if (plugin.getCommand(c) != null) {
                plugin.getCommand(c).setExecutor(utilCmds);
            }
        }
        
        plugin.getServer().getPluginManager().registerEvents(new GodModeListener(), plugin);
    }

    @Override
    protected void onDisable() {
        // Only logs; it saves nothing and unbinds no executors or listeners.
        plugin.getLogger().info("Unloading Essentials Module...");
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public HomeManager getHomeManager() {
        return homeManager;
    }
}
