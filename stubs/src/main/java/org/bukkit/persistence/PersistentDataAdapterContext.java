// Stand-in for Paper 1.21.10 API: PersistentDataAdapterContext.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
