// Stand-in for Paper 1.21.10 API: BukkitTask.
package org.bukkit.scheduler;

public interface BukkitTask {
}
