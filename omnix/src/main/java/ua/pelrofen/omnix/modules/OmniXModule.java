/*
 * Base for modules: enable and disable wrap the subclass hooks with a flag, so each hook runs and
 * logs only on a real state change.
 */
package ua.pelrofen.omnix.modules;

import ua.pelrofen.omnix.OmniX;

public abstract class OmniXModule {

    protected final OmniX plugin;
    private boolean enabled;

    public OmniXModule(OmniX plugin) {
        this.plugin = plugin;
        this.enabled = false;
    }

    public abstract String getName();

    public void enable() {
        if (!enabled) {
            onEnable();
            // Set only after onEnable returns, so a throwing hook leaves the module disabled and a
            // later enable() retries it.
            enabled = true;
            plugin.getLogger().info("Module enabled: " + getName());
        }
    }

    public void disable() {
        if (enabled) {
            onDisable();
            enabled = false;
            plugin.getLogger().info("Module disabled: " + getName());
        }
    }

    protected abstract void onEnable();

    protected abstract void onDisable();

    public boolean isEnabled() {
        return enabled;
    }
}
