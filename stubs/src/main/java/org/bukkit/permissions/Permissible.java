// Stand-in for Paper 1.21.10 API: Permissible.
package org.bukkit.permissions;

public interface Permissible {
    boolean hasPermission(String name);

    boolean isOp();
}
