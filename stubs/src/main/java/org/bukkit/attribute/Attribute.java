// Stand-in for Paper 1.21.10 API: Attribute.
package org.bukkit.attribute;

public interface Attribute {
    Attribute MAX_HEALTH = new AttributeKey("max_health");
    Attribute MOVEMENT_SPEED = new AttributeKey("movement_speed");
    Attribute ATTACK_DAMAGE = new AttributeKey("attack_damage");
}

record AttributeKey(String key) implements Attribute {
    @Override
    public String toString() {
        return "minecraft:" + key;
    }
}
