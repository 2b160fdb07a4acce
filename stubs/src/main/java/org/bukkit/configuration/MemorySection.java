// Stand-in for Paper 1.21.10 API: MemorySection.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        root = configuration;
        fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        root = parent.getRoot();
        fullPath = createPath(parent, path);
    }

    public static String createPath(ConfigurationSection section, String key) {
        String prefix = section.getCurrentPath();
        return prefix.isEmpty() ? key : prefix + "." + key;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    @Override
    public Object get(String path, Object def) {
        // An empty path gives def here, while Bukkit returns this section; the separator is always
        // '.', not the root's configured one.
        int i = path.indexOf('.');
        if (i < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        return map.get(path.substring(0, i)) instanceof ConfigurationSection section
                ? section.get(path.substring(i + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is stored as a key here, whereas Bukkit throws for it.
        int i = path.indexOf('.');
        if (i < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, i);
        if (map.get(key) instanceof ConfigurationSection section) {
            section.set(path.substring(i + 1), value);
        } else if (value != null) {
            createSection(key).set(path.substring(i + 1), value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int i = path.indexOf('.');
        if (i < 0) {
            MemorySection section = new MemorySection(this, path);
            map.put(path, section);
            return section;
        }
        String key = path.substring(0, i);
        ConfigurationSection section = map.get(key) instanceof ConfigurationSection s ? s : createSection(key);
        return section.createSection(path.substring(i + 1));
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? def : value.toString();
    }
}
