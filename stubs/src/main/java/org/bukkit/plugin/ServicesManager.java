// Stand-in for Paper 1.21.10 API: ServicesManager.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    void unregisterAll(Plugin plugin);

    void unregister(Class<?> service, Object provider);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
