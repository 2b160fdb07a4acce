// Stand-in server: an Entity of the flat world (ids #1, #2... printed on spawn and removal), with Item, Arrow and LightningStrike kinds.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.entity.EntityDismountEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

class BaseEntity implements Entity {
    final FlatWorld world;
    final EntityType type;
    final int id;
    final UUID uuid;
    Location loc;
    String customName;
    boolean nameVisible;
    boolean dead;
    Vector velocity = new Vector();
    final DataContainer pdc = new DataContainer();
    final List<Entity> passengers = new ArrayList<>();
    BaseEntity vehicle;

    BaseEntity(FlatWorld world, EntityType type, Location loc, int id, UUID uuid) {
        this.world = world;
        this.type = type;
        this.loc = loc.clone();
        this.loc.setWorld(world);
        this.id = id;
        this.uuid = uuid;
    }

    BaseEntity(FlatWorld world, EntityType type, Location loc, int id) {
        this(world, type, loc, id, UUID.randomUUID());
    }

    String describe() {
        return type + " #" + id + (customName == null ? "" : " \"" + StandInServer.strip(customName) + "\"") + " at " + StandInServer.loc(loc);
    }

    void moveTo(Location l) {
        loc = l.clone();
        loc.setWorld(world);
        for (Entity p : passengers) ((BaseEntity) p).loc = l.clone();
    }

    // Takes the passenger off first, so that a handler removing the vehicle sees no rider; a cancelled event puts it back.
    boolean dismount(BaseEntity passenger) {
        if (!passengers.remove(passenger)) return false;
        passenger.vehicle = null;
        EntityDismountEvent e = new EntityDismountEvent(passenger, this);
        world.server.plugins.callEvent(e);
        if (e.isCancelled() && !dead) {
            passengers.add(passenger);
            passenger.vehicle = this;
            return false;
        }
        return true;
    }

    @Override
    public Location getLocation() {
        return loc.clone();
    }

    @Override
    public FlatWorld getWorld() {
        return world;
    }

    @Override
    public boolean teleport(Location location) {
        // Always true, carrying any passengers along; Bukkit refuses to teleport an entity that
        // has passengers or was removed.
        leaveVehicle();
        moveTo(location);
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = world.getNearbyEntities(loc, x, y, z);
        list.remove(this);
        return list;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector v) {
        velocity = v.clone();
    }

    @Override
    public void remove() {
        if (dead) return;
        dead = true;
        for (Entity p : new ArrayList<>(passengers)) dismount((BaseEntity) p);
        leaveVehicle();
        world.entities.remove(this);
        world.server.out("removed " + type + " #" + id);
    }

    @Override
    public boolean addPassenger(Entity passenger) {
        BaseEntity p = (BaseEntity) passenger;
        // Riding itself gives false here, where Bukkit throws IllegalArgumentException.
        if (p == this || p.vehicle == this) return false;
        if (p.vehicle != null && !p.vehicle.dismount(p)) return false;
        passengers.add(p);
        p.vehicle = this;
        p.loc = loc.clone();
        return true;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public boolean leaveVehicle() {
        return vehicle != null && vehicle.dismount(this);
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        nameVisible = flag;
    }

    @Override
    public boolean isCustomNameVisible() {
        return nameVisible;
    }

    /**
     * This and setFireTicks below do nothing here, while Bukkit applies them to the entity.
     */
    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public void setFireTicks(int ticks) {
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return pdc;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public String getName() {
        if (customName != null) return customName;
        StringBuilder sb = new StringBuilder();
        for (String w : type.name().split("_")) sb.append(sb.length() == 0 ? "" : " ").append(w.charAt(0)).append(w.substring(1).toLowerCase());
        return sb.toString();
    }

    @Override
    public boolean hasPermission(String name) {
        // Always false here since isOp is false; Bukkit also grants permissions whose default
        // allows non-operators.
        return isOp();
    }

    @Override
    public boolean isOp() {
        return false;
    }

    static final class Drop extends BaseEntity implements Item {
        private ItemStack stack;

        Drop(FlatWorld world, Location loc, int id, ItemStack stack) {
            super(world, EntityType.ITEM, loc, id);
            this.stack = stack;
        }

        @Override
        String describe() {
            return super.describe() + " " + Items.describe(stack);
        }
    }

    static final class Shot extends BaseEntity implements Arrow {
        private ProjectileSource shooter;

        Shot(FlatWorld world, Location loc, int id) {
            super(world, EntityType.ARROW, loc, id);
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }

        @Override
        public void setShooter(ProjectileSource source) {
            shooter = source;
        }
    }

    static final class Bolt extends BaseEntity implements LightningStrike {
        Bolt(FlatWorld world, Location loc, int id) {
            super(world, EntityType.LIGHTNING_BOLT, loc, id);
        }
    }
}
