// Stand-in for Paper 1.21.10 API: LightningStrike.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
