// Stand-in for Paper 1.21.10 API: World.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    UUID getUID();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    Block getHighestBlockAt(int x, int z);

    Block getHighestBlockAt(Location location);

    int getHighestBlockYAt(int x, int z);

    int getHighestBlockYAt(Location location);

    Location getSpawnLocation();

    boolean setSpawnLocation(Location location);

    List<Entity> getEntities();

    List<LivingEntity> getLivingEntities();

    List<Player> getPlayers();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    Entity spawnEntity(Location location, EntityType type);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Item dropItem(Location location, ItemStack item);

    LightningStrike strikeLightning(Location location);

    LightningStrike strikeLightningEffect(Location location);
}
