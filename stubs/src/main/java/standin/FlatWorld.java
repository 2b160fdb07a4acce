// Stand-in server: the flat world "world" (y < 63 STONE, y == 63 GRASS_BLOCK, above AIR) with its changed blocks, signs and entities.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

final class FlatWorld implements World {
    final StandInServer server;
    final Map<String, Material> blocks = new ConcurrentHashMap<>();
    final Map<String, String[]> signs = new ConcurrentHashMap<>();
    final List<Entity> entities = new CopyOnWriteArrayList<>();
    private Location spawn = new Location(this, 0.5, 64, 0.5);

    FlatWorld(StandInServer server) {
        this.server = server;
    }

    static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    Material type(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), y < 63 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR);
    }

    void set(int x, int y, int z, Material m) {
        blocks.put(key(x, y, z), m);
        if (!m.name().endsWith("SIGN")) signs.remove(key(x, y, z));
    }

    BaseEntity byId(int id) {
        for (Entity e : entities) if (e.getEntityId() == id) return (BaseEntity) e;
        return null;
    }

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public int getMinHeight() {
        return -64;
    }

    // A flat overworld: open sky, no bedrock roof
    @Override
    public boolean hasCeiling() {
        return false;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location l) {
        return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    @Override
    public Block getHighestBlockAt(int x, int z) {
        return getBlockAt(x, getHighestBlockYAt(x, z), z);
    }

    @Override
    public int getHighestBlockYAt(int x, int z) {
        int y = 319;
        while (y > getMinHeight() && type(x, y, z) == Material.AIR) y--;
        return y;
    }

    @Override
    public int getHighestBlockYAt(Location l) {
        return getHighestBlockYAt(l.getBlockX(), l.getBlockZ());
    }

    @Override
    public Location getSpawnLocation() {
        return spawn.clone();
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof LivingEntity l) list.add(l);
        return list;
    }

    public List<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) {
            Location o = e.getLocation();
            // Tests only each entity's location point against the half-sizes, whereas Bukkit tests
            // whether the entity's bounding box meets the search box.
            if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z) {
                list.add(e);
            }
        }
        return list;
    }

    private int nextId() {
        return server.entityIds.incrementAndGet();
    }

    private BaseEntity create(EntityType type, Location l) {
        return switch (type) {
            case ARMOR_STAND -> new Living.Stand(this, l, nextId());
            case ITEM -> new BaseEntity.Drop(this, l, nextId(), new ItemStack(Material.STONE));
            case ARROW -> new BaseEntity.Shot(this, l, nextId());
            case LIGHTNING_BOLT -> new BaseEntity.Bolt(this, l, nextId());
            case PLAYER -> throw new IllegalArgumentException("Cannot spawn a player");
            default -> new Living(this, type, l, nextId());
        };
    }

    BaseEntity add(BaseEntity e) {
        entities.add(e);
        server.spawned(e);
        return e;
    }

    @Override
    public Entity spawnEntity(Location l, EntityType type) {
        return add(create(type, l));
    }

    @Override
    public Item dropItem(Location l, ItemStack item) {
        return (Item) add(new BaseEntity.Drop(this, l, nextId(), item.clone()));
    }

    @Override
    public LightningStrike strikeLightning(Location l) {
        server.out("lightning at " + StandInServer.loc(l));
        // Prints a line and returns a bolt that never joins the entity list or the spawn report,
        // whereas Bukkit spawns a real lightning entity in the world.
        return new BaseEntity.Bolt(this, l, 0);
    }
}
