// Stand-in for Paper 1.21.10 API: ServicePriority.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest,
    Low,
    Normal,
    High,
    Highest
}
