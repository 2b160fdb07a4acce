// Stand-in server: a LivingEntity (health, attributes, potion effects, death), and the ArmorStand kind.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

class Living extends BaseEntity implements LivingEntity {
    private final Map<Attribute, Attr> attributes = new LinkedHashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    double health = 20;
    Player killer;

    Living(FlatWorld world, EntityType type, Location loc, int id, UUID uuid) {
        super(world, type, loc, id, uuid);
        boolean player = type == EntityType.PLAYER;
        attributes.put(Attribute.MAX_HEALTH, new Attr(20));
        // Every non-player type gets the same attack and speed bases here, where real mobs have
        // values of their own type and some lack these attributes, so that getAttribute returns
        // null.
        attributes.put(Attribute.ATTACK_DAMAGE, new Attr(player ? 1 : 3));
        attributes.put(Attribute.MOVEMENT_SPEED, new Attr(player ? 0.1 : 0.23));
    }

    Living(FlatWorld world, EntityType type, Location loc, int id) {
        this(world, type, loc, id, UUID.randomUUID());
    }

    static final class Attr implements AttributeInstance {
        private double base;

        Attr(double def) {
            base = def;
        }

        @Override
        public void setBaseValue(double value) {
            base = value;
        }

        @Override
        public double getValue() {
            return base;
        }
    }

    void hurt(double amount, Player by) {
        if (dead) return;
        if (by != null) killer = by;
        health = Math.max(0, health - amount);
        if (health == 0) die();
    }

    void die() {
        health = 0;
        // The drop list is always empty here, where a real server passes the entity's loot.
        world.server.plugins.callEvent(new EntityDeathEvent(this, new ArrayList<>()));
        remove();
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double h) {
        if (h < 0 || h > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + h + ")");
        health = h;
        if (h == 0) die();
    }

    @Override
    public double getMaxHealth() {
        return getAttribute(Attribute.MAX_HEALTH).getValue();
    }

    @Override
    public Location getEyeLocation() {
        // Every kind of entity has an eye height of 1.62 here, where the real eye height varies by
        // entity type and pose.
        return loc.clone().add(0, 1.62, 0);
    }

    @Override
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        for (double d = 0; d <= maxDistance; d += 0.05) {
            Block b = world.getBlockAt(eye);
            if (b.getType() != Material.AIR) return b;
            eye.add(step);
        }
        return null;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    static final class Stand extends Living implements ArmorStand {
        private boolean visible = true;
        private boolean marker;

        Stand(FlatWorld world, Location loc, int id) {
            super(world, EntityType.ARMOR_STAND, loc, id);
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void setSmall(boolean small) {
        }

        @Override
        public boolean isMarker() {
            return marker;
        }

        @Override
        public void setMarker(boolean marker) {
            this.marker = marker;
        }
    }
}
