// Stand-in for Paper 1.21.10 API: Configuration.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
