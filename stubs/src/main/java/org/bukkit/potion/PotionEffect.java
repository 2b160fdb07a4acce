// Stand-in for Paper 1.21.10 API: PotionEffect.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        // Duration and amplifier are ignored.
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
