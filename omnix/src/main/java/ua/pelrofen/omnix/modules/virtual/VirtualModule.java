/*
 * On enable, binds a single VirtualCommand to six utility command names and registers a
 * VirtualListener with this plugin as its owner.
 */
package ua.pelrofen.omnix.modules.virtual;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.virtual.commands.VirtualCommand;
import ua.pelrofen.omnix.modules.virtual.listeners.VirtualListener;

public class VirtualModule extends OmniXModule {

    public VirtualModule(OmniX plugin) { super(plugin); }

    @Override
    public String getName() { return "Virtual"; }

    @Override
    public void onEnable() {
        VirtualCommand executor = new VirtualCommand();
        
        // VirtualCommand dispatches on the registered command name, so these strings must match
        // its branches.
        String[] cmds = {"wb", "workbench", "anvil", "grindstone", "sit", "ride"};
        for (String c : cmds) {
            // A name absent from the plugin descriptor gives null from getCommand and is skipped.
            if (plugin.getCommand(c) != null) plugin.getCommand(c).setExecutor(executor);
        }
        
        plugin.getServer().getPluginManager().registerEvents(new VirtualListener(), plugin);
    }

    @Override
    public void onDisable() {}
}
