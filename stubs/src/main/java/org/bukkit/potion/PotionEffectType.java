// Stand-in for Paper 1.21.10 API: PotionEffectType.
package org.bukkit.potion;

public abstract class PotionEffectType {
}
