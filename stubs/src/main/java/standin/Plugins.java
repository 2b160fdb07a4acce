// Stand-in server: the PluginManager (plug-in loader, event bus) and the fake loaded plug-ins Vault and PlaceholderAPI.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads each plug-in jar or directory through its own URLClassLoader and starts it by calling
 * JavaPlugin's private init and setEnabled reflectively, so no PluginLoader takes part and the
 * depend entries of plugin.yml are not checked.
 */
final class Plugins implements PluginManager {
    private final StandInServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<URLClassLoader> loaders = new ArrayList<>();
    // Listeners of libraries that register once per JVM (triumph-gui does it in a static initialiser); when the
    // plug-in's classes come from the parent class path (tests), a later server gets them again.
    private static final Map<Class<?>, Set<Listener>> CARRIED = new ConcurrentHashMap<>();

    Plugins(StandInServer server) {
        this.server = server;
    }

    static final class Fake extends JavaPlugin {
    }

    private static Method method(String name, Class<?>... types) throws NoSuchMethodException {
        Method m = JavaPlugin.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    private void init(JavaPlugin p, PluginDescriptionFile d, File file, ClassLoader loader) throws Exception {
        method("init", Server.class, PluginDescriptionFile.class, File.class, File.class, ClassLoader.class)
                .invoke(p, server, d, new File(server.workDir, "plugins/" + d.getName()), file, loader);
        plugins.add(p);
    }

    void fake(String name) throws Exception {
        JavaPlugin p = new Fake();
        init(p, new PluginDescriptionFile(name, "stand-in", Fake.class.getName()), null, null);
        method("setEnabled", boolean.class).invoke(p, true);
    }

    JavaPlugin load(File file) throws Exception {
        PluginDescriptionFile d;
        if (file.isDirectory()) {
            try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
                d = new PluginDescriptionFile(in);
            }
        } else {
            try (JarFile jar = new JarFile(file); InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
                d = new PluginDescriptionFile(in);
            }
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        loaders.add(loader);
        Class<?> main = Class.forName(d.getMain(), true, loader);
        JavaPlugin p = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        init(p, d, file, main.getClassLoader());
        for (Listener l : CARRIED.getOrDefault(main, Set.of())) registerEvents(l, p);
        p.getLogger().info("Loading server plugin " + d.getFullName());
        p.onLoad();
        return p;
    }

    void enable(JavaPlugin p) {
        p.getLogger().info("Enabling " + p.getDescription().getFullName());
        try {
            method("setEnabled", boolean.class).invoke(p, true);
        } catch (Exception e) {
            server.out("Error occurred while enabling " + p.getDescription().getFullName() + " (Is it up to date?): "
                    + (e instanceof InvocationTargetException i ? i.getCause() : e));
            disablePlugin(p);
        }
    }

    void disableAll() {
        List<Plugin> list = new ArrayList<>(plugins);
        for (int i = list.size() - 1; i >= 0; i--) disablePlugin(list.get(i));
        for (URLClassLoader l : loaders) {
            try {
                l.close();
            } catch (Exception ignored) {
            }
        }
        HandlerList.unregisterAll();
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Plug-ins made by fake stay enabled here, and the cleanup below runs even for an already
        // disabled plug-in, whereas Bukkit's SimplePluginManager disables any plug-in and cleans
        // up only one that was enabled.
        if (plugin.isEnabled() && !(plugin instanceof Fake)) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
            try {
                method("setEnabled", boolean.class).invoke(plugin, false);
            } catch (Exception e) {
                server.out("Error occurred while disabling " + plugin.getDescription().getFullName() + ": "
                        + (e instanceof InvocationTargetException i ? i.getCause() : e));
            }
        }
        server.scheduler.cancelTasks(plugin);
        server.services.unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void callEvent(Event event) {
        // Only a synchronous event off the main thread is rejected; an asynchronous event fired on
        // the main thread is dispatched here, where Bukkit throws IllegalStateException.
        if (!event.isAsynchronous() && !server.isMain()) {
            throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
        }
        for (RegisteredListener l : event.getHandlers().getRegisteredListeners()) {
            try {
                l.callEvent(event);
            } catch (Throwable t) {
                Throwable cause = t instanceof EventException && t.getCause() != null ? t.getCause() : t;
                server.out("Could not pass event " + event.getEventName() + " to " + l.getPlugin().getName() + ": " + cause);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // No check that the plug-in is enabled, unlike Bukkit, which throws
        // IllegalPluginAccessException, so load can replay CARRIED listeners before onLoad.
        Class<?> c = listener.getClass();
        if (!loaders.contains(c.getClassLoader()) && !c.getName().startsWith(plugin.getClass().getPackageName() + ".")) {
            CARRIED.computeIfAbsent(plugin.getClass(), k -> ConcurrentHashMap.newKeySet()).add(listener);
        }
        Set<Method> methods = new LinkedHashSet<>();
        try {
            for (Method m : listener.getClass().getMethods()) methods.add(m);
            for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        } catch (NoClassDefFoundError e) {
            server.out(plugin.getName() + " has failed to register events for " + listener.getClass() + " because "
                    + e.getMessage() + " does not exist.");
            return;
        }
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.isBridge() || m.isSynthetic() || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            Class<? extends Event> type = m.getParameterTypes()[0].asSubclass(Event.class);
            m.setAccessible(true);
            handlers(type).register(new RegisteredListener(listener, (l, e) -> {
                if (!type.isInstance(e)) return;
                try {
                    m.invoke(l, e);
                } catch (InvocationTargetException x) {
                    throw new EventException(x.getCause());
                } catch (Throwable x) {
                    throw new EventException(x);
                }
            }, h.priority(), plugin, h.ignoreCancelled()));
        }
    }

    private static HandlerList handlers(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return (HandlerList) m.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No static getHandlerList method in " + type.getName());
    }
}
