/*
 * Packages sign handling as a module named "Signs". Enabling it registers a new SignsListener, and
 * disabling it does nothing.
 */
package ua.pelrofen.omnix.modules.signs;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.signs.listeners.SignsListener;

public class SignsModule extends OmniXModule {

    public SignsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Signs";
    }

    @Override
    public void onEnable() {
        // Registering with the plugin instance ties the listener's handlers to this plugin in
        // Bukkit.
        plugin.getServer().getPluginManager().registerEvents(new SignsListener(), plugin);
    }

    @Override
    public void onDisable() {
    }
}
