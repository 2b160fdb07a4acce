// Stand-in server: the ServicesManager, which keeps service registrations ordered by priority.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/**
 * Registers and removes providers without firing the ServiceRegisterEvent and
 * ServiceUnregisterEvent that Bukkit's SimpleServicesManager calls.
 */
final class Services implements ServicesManager {
    private final List<RegisteredServiceProvider<?>> registrations = new CopyOnWriteArrayList<>();

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        registrations.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    public void unregisterAll(Plugin plugin) {
        registrations.removeIf(r -> r.getPlugin() == plugin);
    }

    @Override
    public void unregister(Class<?> service, Object provider) {
        registrations.removeIf(r -> r.getService() == service && r.getProvider() == provider);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<T>> all = getRegistrations(service);
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> list = new ArrayList<>();
        for (RegisteredServiceProvider<?> r : registrations) {
            if (r.getService() == service) list.add((RegisteredServiceProvider<T>) r);
        }
        Collections.sort(list);
        return list;
    }
}
