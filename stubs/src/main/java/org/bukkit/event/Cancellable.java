// Stand-in for Paper 1.21.10 API: Cancellable.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
}
