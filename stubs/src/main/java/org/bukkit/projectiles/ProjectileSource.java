// Stand-in for Paper 1.21.10 API: ProjectileSource.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
