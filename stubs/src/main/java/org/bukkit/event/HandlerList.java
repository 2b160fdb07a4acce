// Stand-in for Paper 1.21.10 API: HandlerList.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();
    private volatile RegisteredListener[] baked = new RegisteredListener[0];

    public HandlerList() {
        ALL.add(this);
    }

    public static void unregisterAll() {
        for (HandlerList h : ALL) {
            h.unregisterIf(l -> true);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList h : ALL) {
            h.unregister(plugin);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        // A listener registered twice is kept twice here, while Bukkit throws
        // IllegalStateException.
        listeners.add(listener);
        listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
        baked = listeners.toArray(new RegisteredListener[0]);
    }

    public void unregister(Plugin plugin) {
        unregisterIf(l -> l.getPlugin() == plugin);
    }

    private synchronized void unregisterIf(java.util.function.Predicate<RegisteredListener> test) {
        listeners.removeIf(test);
        baked = listeners.toArray(new RegisteredListener[0]);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return baked;
    }
}
