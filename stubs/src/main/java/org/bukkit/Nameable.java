// Stand-in for Paper 1.21.10 API: Nameable.
package org.bukkit;

public interface Nameable {
    String getCustomName();

    void setCustomName(String name);
}
