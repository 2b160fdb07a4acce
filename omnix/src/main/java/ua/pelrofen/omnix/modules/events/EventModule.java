/*
 * Wires the event system into the plugin's module lifecycle. Enabling builds a new EventManager
 * and registers the boss invasion event under its id, and other code reaches events through
 * getEventManager. Disabling does nothing, so the registry stays as it was.
 */
package ua.pelrofen.omnix.modules.events;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.events.api.types.BossInvasionEvent;
import ua.pelrofen.omnix.modules.events.managers.EventManager;

public class EventModule extends OmniXModule {

    private EventManager eventManager;

    public EventModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Events";
    }

    @Override
    public void onEnable() {
        this.eventManager = new EventManager(plugin);
        // Реєструємо івент вторгнення боса
        eventManager.registerEvent(new BossInvasionEvent(plugin));
    }

    @Override
    public void onDisable() { }

    public EventManager getEventManager() {
        // Null until onEnable has run.
        return eventManager;
    }
}
