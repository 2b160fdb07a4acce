/*
 * Enables the TPA feature by creating one TpaManager and one TpaCommand around it, bound to tpa,
 * tpaccept and tpdeny, so all three commands share the same pending requests.
 */
package ua.pelrofen.omnix.modules.tpa;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.tpa.commands.TpaCommand;

public class TpaModule extends OmniXModule {

    public TpaModule(OmniX plugin) { super(plugin); }

    @Override
    public String getName() { return "TPA"; }

    @Override
    public void onEnable() {
        TpaManager manager = new TpaManager();
        TpaCommand executor = new TpaCommand(manager);
        
        // getCommand returns null for a command missing from the plugin descriptor; such commands
        // are skipped.
        if (plugin.getCommand("tpa") != null) plugin.getCommand("tpa").setExecutor(executor);
        if (plugin.getCommand("tpaccept") != null) plugin.getCommand("tpaccept").setExecutor(executor);
        if (plugin.getCommand("tpdeny") != null) plugin.getCommand("tpdeny").setExecutor(executor);
    }

    @Override
    public void onDisable() {}
}
