/*
 * Describes a custom mob type: entity type, display name, and skills grouped by MobSkillTrigger.
 * The constructor sets fixed defaults: visible name, 20 max health, 3 damage and 0.23 movement
 * speed. Of these, only maxHealth can change afterwards. Skills are stored per trigger and
 * returned in the order they were added.
 */
package ua.pelrofen.omnix.modules.mobs.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.EntityType;

public class CustomMob {
    private final String id;
    private final EntityType entityType;
    private final String displayName;
    private final boolean nameVisible;
    private double maxHealth;
    private final double damage;
    private final double movementSpeed;
    /**
     * Per-trigger lists are created lazily on the first addSkill for that trigger.
     */
    private final Map<MobSkillTrigger, List<MobSkill>> skills = new EnumMap<>(MobSkillTrigger.class);

    public CustomMob(String id, EntityType entityType, String displayName) {
        this.id = id;
        this.entityType = entityType;
        this.displayName = displayName;
        this.nameVisible = true;
        this.maxHealth = 20.0;
        this.damage = 3.0;
        this.movementSpeed = 0.23;
    }

    public String getId() { return id; }
    public EntityType getEntityType() { return entityType; }
    public String getDisplayName() { return displayName; }
    public boolean isNameVisible() { return nameVisible; }

    public double getMaxHealth() { return maxHealth; }
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; }

    public double getDamage() { return damage; }
    public double getMovementSpeed() { return movementSpeed; }

    public void addSkill(MobSkillTrigger trigger, MobSkill skill) {
        skills.computeIfAbsent(trigger, t -> new ArrayList<>()).add(skill);
    }

    public List<MobSkill> getSkills(MobSkillTrigger trigger) {
        // A trigger with no skills gives an immutable List.of(), which throws
        // UnsupportedOperationException on add. A trigger with skills gives the live stored list.
        // Add through addSkill, not through the result.
        return skills.getOrDefault(trigger, List.of());
    }
}
