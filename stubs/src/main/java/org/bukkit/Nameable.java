// Stand-in for Paper 1.21.10 API: Nameable.
package org.bukkit;

public interface Nameable {
    void setCustomName(String name);
}
