/*
 * Strikes lightning at the target's location, or at the caster's when the target is null. If both
 * are null, it does nothing.
 */
package ua.pelrofen.omnix.modules.mobs.api.skills;

import org.bukkit.entity.LivingEntity;

import ua.pelrofen.omnix.modules.mobs.api.MobSkill;

public class LightningSkill implements MobSkill {

    @Override
    public void execute(LivingEntity caster, LivingEntity target) {
        if (target != null) {
            target.getWorld().strikeLightning(target.getLocation());
        } else if (caster != null) {
            caster.getWorld().strikeLightning(caster.getLocation());
        }
    }
}
