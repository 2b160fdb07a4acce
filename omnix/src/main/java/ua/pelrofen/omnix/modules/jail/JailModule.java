/*
 * Wires the jail feature into the plugin on enable. It creates one JailManager, loads jail data on
 * an async task, and hands that same manager to the command executor and the event listener.
 */
package ua.pelrofen.omnix.modules.jail;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.jail.commands.JailCommand;
import ua.pelrofen.omnix.modules.jail.listeners.JailListener;

public class JailModule extends OmniXModule {

    private JailManager jailManager;

    public JailModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() { return "Jail"; }

    @Override
    public void onEnable() {
        jailManager = new JailManager(plugin);

        // Асинхронная загрузка данных
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, jailManager::loadJails);

        // Регистрация
        JailCommand cmdExecutor = new JailCommand(jailManager);
        // getCommand returns null for commands not declared by the plugin. One executor serves
        // both commands and tells them apart by name.
        if (plugin.getCommand("jail") != null) plugin.getCommand("jail").setExecutor(cmdExecutor);
        if (plugin.getCommand("unjail") != null) plugin.getCommand("unjail").setExecutor(cmdExecutor);

        plugin.getServer().getPluginManager().registerEvents(new JailListener(jailManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public JailManager getJailManager() { return jailManager; }
}
