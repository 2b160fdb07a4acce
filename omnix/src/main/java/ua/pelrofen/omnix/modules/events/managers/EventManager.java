/*
 * Keeps server events in a map keyed by getId. Registering an id that is already present replaces
 * the earlier event, and unknown ids return null.
 */
package ua.pelrofen.omnix.modules.events.managers;

import java.util.HashMap;
import java.util.Map;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.events.api.ServerEvent;

public class EventManager {

    private final OmniX plugin;
    private final Map<String, ServerEvent> events = new HashMap<>();

    public EventManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void registerEvent(ServerEvent event) {
        events.put(event.getId(), event);
    }

    public ServerEvent getEvent(String id) {
        return events.get(id);
    }

    public Map<String, ServerEvent> getRegisteredEvents() {
        // Returns the live map, not a copy.
        return events;
    }
}
