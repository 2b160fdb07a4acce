package ua.pelrofen.omnix.modules.mobs.api;

import org.bukkit.entity.LivingEntity;

/**
 * One action of a custom mob; target is null for TIMER.
 */
public interface MobSkill {
    /**
     * Виконує дію скіла.
     * @param caster Моб, що кастує скіл
     * @param target Ціль (може бути null для безцільових скілів)
     */
    void execute(LivingEntity caster, LivingEntity target);
}
