// Stand-in for Paper 1.21.10 API: Listener.
package org.bukkit.event;

public interface Listener {
}
