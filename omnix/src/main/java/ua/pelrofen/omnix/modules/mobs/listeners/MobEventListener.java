/*
 * Turns Bukkit entity events into skill triggers. Each handler looks up a template through the
 * shared CustomMobManager and, only if one is found, runs that trigger's skills with a caster and
 * a target. Entities without a template are ignored.
 */
package ua.pelrofen.omnix.modules.mobs.listeners;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

import ua.pelrofen.omnix.modules.mobs.api.CustomMob;
import ua.pelrofen.omnix.modules.mobs.api.MobSkillTrigger;
import ua.pelrofen.omnix.modules.mobs.managers.CustomMobManager;

public class MobEventListener implements Listener {

    private final CustomMobManager manager;

    public MobEventListener(CustomMobManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onMobDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        CustomMob template = manager.getTemplateFromEntity(entity);
        
        if (template != null) {
            // getKiller is null unless a player made the kill, so ON_DEATH skills can get a null
            // target.
            manager.executeSkills(template, MobSkillTrigger.ON_DEATH, entity, entity.getKiller());
        }
    }

    @EventHandler
    public void onMobDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        
        CustomMob template = manager.getTemplateFromEntity(entity);
        
        if (template != null) {
            // This stays null for environmental damage and for non-living damagers such as
            // projectiles.
            LivingEntity attacker = null;
            if (event instanceof EntityDamageByEntityEvent damageByEntity && damageByEntity.getDamager() instanceof LivingEntity damager) {
                attacker = damager;
            }
            manager.executeSkills(template, MobSkillTrigger.ON_DAMAGED, entity, attacker);
        }
    }

    @EventHandler
    public void onMobAttack(EntityDamageByEntityEvent event) {
        // This event also reaches onMobDamage, so one hit between two templated mobs runs both the
        // victim's ON_DAMAGED skills and the attacker's ON_ATTACK skills.
        if (!(event.getDamager() instanceof LivingEntity attacker) || !(event.getEntity() instanceof LivingEntity victim)) return;
        
        CustomMob template = manager.getTemplateFromEntity(attacker);
        if (template != null) {
            manager.executeSkills(template, MobSkillTrigger.ON_ATTACK, attacker, victim);
        }
    }
}
