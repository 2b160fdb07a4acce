/*
 * Keeps a registry of custom mob templates by id, spawns entities from them and maps spawned
 * entities back to their template. Spawning applies the template's name and attributes, tags the
 * entity's persistent data with the template id, then runs its spawn-triggered skills.
 * getTemplateFromEntity reads that tag, so a mob resolves only while its template is registered.
 */
package ua.pelrofen.omnix.modules.mobs.managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataType;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.mobs.api.CustomMob;
import ua.pelrofen.omnix.modules.mobs.api.MobSkill;
import ua.pelrofen.omnix.modules.mobs.api.MobSkillTrigger;

public class CustomMobManager {

    private final OmniX plugin;
    private final Map<String, CustomMob> templates = new HashMap<>();
    private final NamespacedKey pdcKey;

    public CustomMobManager(OmniX plugin) {
        this.plugin = plugin;
        // Tags already stored on mobs use this key name, so renaming it would leave existing mobs
        // without a template.
        this.pdcKey = new NamespacedKey(plugin, "omnix_mob_id");
    }

    public void registerMob(CustomMob mob) {
        // A second template with the same id replaces the first.
        templates.put(mob.getId(), mob);
    }

    public CustomMob getMob(String id) {
        return templates.get(id);
    }

    public Map<String, CustomMob> getRegisteredMobs() {
        // Returns the live map, so caller changes alter the registry.
        return templates;
    }

    public LivingEntity spawnMob(CustomMob template, Location location) {
        // The cast fails if the template's entity type is not a living entity.
        LivingEntity entity = (LivingEntity) location.getWorld().spawnEntity(location, template.getEntityType());
        entity.setCustomName(template.getDisplayName().replace("&", "§"));
        entity.setCustomNameVisible(template.isNameVisible());

        // Встановлюємо атрибути
        if (entity.getAttribute(Attribute.MAX_HEALTH) != null) {
            entity.getAttribute(Attribute.MAX_HEALTH).setBaseValue(template.getMaxHealth());
            // Health is set after raising the maximum, because Bukkit rejects health above the
            // current maximum.
            entity.setHealth(template.getMaxHealth());
        }
        if (entity.getAttribute(Attribute.ATTACK_DAMAGE) != null) {
            entity.getAttribute(Attribute.ATTACK_DAMAGE).setBaseValue(template.getDamage());
        }
        if (entity.getAttribute(Attribute.MOVEMENT_SPEED) != null) {
            entity.getAttribute(Attribute.MOVEMENT_SPEED).setBaseValue(template.getMovementSpeed());
        }

        // Позначаємо моба його ID (PDC)
        entity.getPersistentDataContainer().set(pdcKey, PersistentDataType.STRING, template.getId());

        // Викликаємо спавн-скіли
        executeSkills(template, MobSkillTrigger.ON_SPAWN, entity, null);

        return entity;
    }

    public CustomMob getTemplateFromEntity(LivingEntity entity) {
        if (entity.getPersistentDataContainer().has(pdcKey, PersistentDataType.STRING)) {
            String id = entity.getPersistentDataContainer().get(pdcKey, PersistentDataType.STRING);
            // Yields null when the tagged id has no registered template.
            return getMob(id);
        }
        return null;
    }

    public void executeSkills(CustomMob template, MobSkillTrigger trigger, LivingEntity caster, LivingEntity target) {
        List<MobSkill> skills = template.getSkills(trigger);
        for (MobSkill skill : skills) {
            // Target may be null, as with spawn skills.
            skill.execute(caster, target);
        }
    }
}
