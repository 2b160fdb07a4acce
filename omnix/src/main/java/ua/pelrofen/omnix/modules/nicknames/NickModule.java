/*
 * Wires up the nickname feature when the module is enabled: it builds one NickManager and hands
 * that same instance to the /nick command executor and to the join listener, so both read and
 * write shared nickname state.
 */
package ua.pelrofen.omnix.modules.nicknames;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.nicknames.commands.NickCommand;
import ua.pelrofen.omnix.modules.nicknames.listeners.NickListener;

public class NickModule extends OmniXModule {

    private NickManager nickManager;

    public NickModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Nicknames";
    }

    @Override
    public void onEnable() {
        // Created first because the executor and listener below both keep this reference.
        nickManager = new NickManager(plugin);

        NickCommand executor = new NickCommand(nickManager);
        // The executor is attached only when the plugin declares a "nick" command; without that
        // check getCommand would return null and the call would throw.
        if (plugin.getCommand("nick") != null) {
            plugin.getCommand("nick").setExecutor(executor);
        }

        plugin.getServer().getPluginManager().registerEvents(new NickListener(nickManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public NickManager getNickManager() {
        return nickManager;
    }
}
