// Stand-in server: a Player; what it receives prints as "[NAME] text" (GUIs, teleports, resource packs, kicks).
package standin;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Set;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

final class StandInPlayer extends Living implements Player {
    final StandInServer server;
    private final String name;
    private String displayName;
    private String listName;
    final PlayerInv inventory = new PlayerInv(this);
    final Inv enderChest = new Inv(this, InventoryType.ENDER_CHEST, 27, "Ender Chest");
    private final Set<UUID> hidden = new HashSet<>();
    final Set<String> perms = new HashSet<>(); // granted by the console line "perm NAME NODE"
    GameMode gameMode = GameMode.SURVIVAL;
    boolean allowFlight;
    boolean flying;
    int food = 20;
    volatile boolean online;
    int teleports;
    View view;
    ItemStack cursor;

    StandInPlayer(StandInServer server, String name, UUID uuid) {
        super(server.world, EntityType.PLAYER, server.world.getSpawnLocation(), server.playerIds.incrementAndGet(), uuid);
        this.server = server;
        this.name = name;
    }

    private String tag() {
        return "[" + name + "] ";
    }

    void close(boolean print) {
        View v = view;
        if (v == null) return;
        view = null;
        ((Inv) v.getTopInventory()).viewers.remove(this);
        if (print) server.out(tag() + "closed inventory");
        server.plugins.callEvent(new InventoryCloseEvent(v));
        if (cursor != null) inventory.addItem(cursor);
        cursor = null;
    }

    void closeQuietly() {
        close(false);
    }

    void printInventory(String prefix, Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack it = inv.getItem(i);
            if (it != null) server.out(prefix + i + ": " + Items.describe(it));
        }
    }

    @Override
    void die() {
        health = 0;
        PlayerDeathEvent e = new PlayerDeathEvent(this, new ArrayList<>(), 0, name + " died");
        server.plugins.callEvent(e);
        if (e.getDeathMessage() != null) server.broadcastMessage(e.getDeathMessage());
        health = getMaxHealth();
        food = 20;
        getActivePotionEffects().forEach(p -> removePotionEffect(p.getType()));
        leaveVehicle();
        moveTo(world.getSpawnLocation());
    }

    /**
     * Always moves the player and returns true with no PlayerTeleportEvent, whereas Bukkit fires
     * that event and returns false when it is cancelled.
     */
    @Override
    public boolean teleport(Location location) {
        leaveVehicle();
        moveTo(location);
        teleports++;
        server.out(tag() + "teleported to " + StandInServer.loc(loc));
        return true;
    }

    @Override
    public void sendMessage(String message) {
        if (online) server.lines(tag(), message);
    }

    @Override
    public void sendMessage(Component message) {
        if (online) server.lines(tag(), StandInServer.plain(message));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? name : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public String getPlayerListName() {
        return listName == null ? name : listName;
    }

    @Override
    public void setPlayerListName(String name) {
        listName = name;
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) flying = false;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    /**
     * The plugin argument is ignored, so any plugin's showPlayer undoes every hide; Bukkit tracks
     * hiding per plugin.
     */
    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public void setResourcePack(String url, byte[] hash, Component prompt, boolean force) {
        server.out(tag() + "resource pack offered: " + url + " sha1=" + (hash == null ? "none" : HexFormat.of().formatHex(hash))
                + " required=" + force);
    }

    @Override
    public PlayerInv getInventory() {
        return inventory;
    }

    @Override
    public Inventory getEnderChest() {
        return enderChest;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeQuietly();
        View v = new View(this, inventory);
        InventoryOpenEvent e = new InventoryOpenEvent(v);
        server.plugins.callEvent(e);
        if (e.isCancelled()) return null;
        view = v;
        ((Inv) inventory).viewers.add(this);
        server.out(tag() + "opened \"" + StandInServer.strip(v.getTitle()) + "\" (" + inventory.getSize() + " slots)");
        printInventory(tag() + "  ", inventory);
        return v;
    }

    /**
     * Location and force are ignored here; on Bukkit, with force false and no workbench block at
     * the location, no inventory is shown.
     */
    @Override
    public InventoryView openWorkbench(Location location, boolean force) {
        return openInventory(new Inv(this, InventoryType.WORKBENCH, 10, "Crafting"));
    }

    @Override
    public InventoryView openAnvil(Location location, boolean force) {
        return openInventory(new Inv(this, InventoryType.ANVIL, 3, "Repair & Name"));
    }

    @Override
    public InventoryView openGrindstone(Location location, boolean force) {
        return openInventory(new Inv(this, InventoryType.GRINDSTONE, 3, "Repair & Disenchant"));
    }

    // Players of the console connect to the server by the name localhost
    @Override
    public InetSocketAddress getVirtualHost() {
        return InetSocketAddress.createUnresolved("localhost", 25565);
    }

    @Override
    public void closeInventory() {
        close(true);
    }

    @Override
    public boolean isSleeping() {
        return false;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
        boolean fly = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        allowFlight = fly;
        flying = mode == GameMode.SPECTATOR || fly && flying;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    /**
     * Ignores the value; on Bukkit this sets the player's saturation.
     */
    @Override
    public void setSaturation(float value) {
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    /**
     * Non-ops hold only nodes granted by name; on Bukkit they also hold nodes that default to true
     * or to non-op.
     */
    @Override
    public boolean hasPermission(String name) {
        return isOp() || perms.contains(name);
    }

    @Override
    public boolean isOp() {
        return server.ops.contains(name.toLowerCase());
    }
}
