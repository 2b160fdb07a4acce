// Stand-in server: the console (java -jar stand-in-server.jar <plugin jar>) and the grammar of its action lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "4");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length != 1) {
            System.out.println("usage: java -jar stand-in-server.jar <plugin jar or classes directory>");
            return;
        }
        StandInServer server = StandInServer.start(new File("."));
        server.loadPlugin(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("stop")) break;
            server.run(line);
        }
        server.stop();
        System.exit(0);
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static StandInPlayer player(StandInServer s, String name) {
        Player p = s.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return (StandInPlayer) p;
    }

    private static Entity entity(StandInServer s, String ref) {
        if (!ref.startsWith("#")) return player(s, ref);
        Entity e = s.world.byId(num(ref.substring(1)));
        if (e == null) throw new IllegalArgumentException("no entity " + ref);
        return e;
    }

    private static String rest(String line, int words) {
        String r = line;
        for (int i = 0; i < words; i++) r = r.substring(r.indexOf(' ') + 1).stripLeading();
        return r;
    }

    static void exec(StandInServer s, String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join" -> s.join(w[1]);
            case "quit" -> {
                StandInPlayer p = player(s, w[1]);
                s.out("[" + p.getName() + "] left");
                s.quit(p);
            }
            case "op", "deop" -> s.setOp(w[1], w[0].equals("op"));
            case "perm" -> player(s, w[1]).perms.add(w[2]);
            case "damage" -> damage(s, w);
            case "kill" -> {
                Entity victim = entity(s, w[2]);
                if (victim instanceof Living l) {
                    if (!w[1].equals("-") && entity(s, w[1]) instanceof Player p) l.killer = p;
                    l.die();
                } else {
                    victim.remove();
                }
            }
            case "console" -> s.dispatchCommand(s.console, rest(line, 1));
            case "tick" -> s.scheduler.advance(Long.parseLong(w[1]));
            case "sleep" -> s.scheduler.advance(Math.round(Double.parseDouble(w[1]) * 20));
            case "show" -> show(s, w);
            case "stop" -> s.shutdown();
            default -> act(s, player(s, w[0]), w, line);
        }
    }

    private static void damage(StandInServer s, String[] w) {
        Entity victim = entity(s, w[2]);
        double amount = Double.parseDouble(w[3]);
        EntityDamageEvent e;
        Player by = null;
        if (w[1].equals("-")) {
            e = new EntityDamageEvent(victim, DamageCause.CUSTOM, amount);
        } else {
            Entity attacker = entity(s, w[1]);
            by = attacker instanceof Player p ? p : null;
            Entity damager = attacker;
            if (w.length > 4 && w[4].equals("arrow")) {
                BaseEntity.Shot arrow = new BaseEntity.Shot(s.world, attacker.getLocation(), 0);
                if (attacker instanceof LivingEntity l) arrow.setShooter(l);
                damager = arrow;
            }
            e = new EntityDamageByEntityEvent(damager, victim, damager == attacker ? DamageCause.ENTITY_ATTACK : DamageCause.PROJECTILE, amount);
        }
        s.plugins.callEvent(e);
        if (!e.isCancelled() && victim instanceof Living l) l.hurt(e.getFinalDamage(), by);
    }

    private static void act(StandInServer s, StandInPlayer p, String[] w, String line) throws Exception {
        String verb = w[1];
        if (verb.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, rest(line, 1));
            s.plugins.callEvent(e);
            if (!e.isCancelled()) s.dispatchCommand(p, e.getMessage().substring(1));
            return;
        }
        switch (verb) {
            case "chat" -> {
                String text = rest(line, 2);
                s.scheduler.async(() -> {
                    AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, text, new LinkedHashSet<>(s.online));
                    s.plugins.callEvent(e);
                    if (e.isCancelled()) return;
                    String msg = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
                    for (Player r : e.getRecipients()) r.sendMessage(msg);
                });
                s.settle();
            }
            case "click" -> click(p, num(w[2]), w.length > 3 ? w[3] : "");
            case "close" -> p.closeInventory();
            case "put" -> {
                View v = openView(p);
                p.cursor = new ItemStack(Material.valueOf(w[3]), w.length > 4 ? num(w[4]) : 1);
                InventoryClickEvent e = new InventoryClickEvent(v, SlotType.CONTAINER, num(w[2]), ClickType.LEFT, InventoryAction.PLACE_ALL);
                s.plugins.callEvent(e);
                // The cursor stack overwrites whatever the slot held, which is lost, where the
                // game would merge a like stack or swap a different one.
                if (!e.isCancelled() && p.view == v) v.setItem(num(w[2]), p.cursor);
                p.cursor = null;
            }
            case "hand" -> {
                Material m = Material.valueOf(w[2]);
                ItemStack it = m == Material.AIR ? null : new ItemStack(m, w.length > 3 ? num(w[3]) : 1);
                if (it != null && w.length > 4) {
                    Damageable d = (Damageable) it.getItemMeta();
                    d.setDamage(num(w[4]));
                    it.setItemMeta(d);
                }
                p.inventory.setItemInMainHand(it);
            }
            case "select" -> p.inventory.setHeldItemSlot(num(w[2]));
            case "leftclick", "rightclick" -> interact(s, p, verb.equals("leftclick"), w);
            case "place" -> {
                ItemStack hand = p.inventory.getItem(p.inventory.held);
                if (hand == null || !hand.getType().isBlock()) throw new IllegalArgumentException(p.getName() + " holds no block");
                Block b = p.world.getBlockAt(num(w[2]), num(w[3]), num(w[4]));
                var replaced = b.getState();
                b.setType(hand.getType());
                // The placed-against block is always the block below here, while a real server
                // passes the block that was clicked.
                BlockPlaceEvent e = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), hand, p, true, EquipmentSlot.HAND);
                s.plugins.callEvent(e);
                if (e.isCancelled() || !e.canBuild()) {
                    replaced.update();
                } else {
                    hand.setAmount(hand.getAmount() - 1);
                    if (hand.getAmount() <= 0) p.inventory.clear(p.inventory.held);
                }
            }
            case "break" -> {
                Block b = p.world.getBlockAt(num(w[2]), num(w[3]), num(w[4]));
                BlockBreakEvent e = new BlockBreakEvent(b, p);
                s.plugins.callEvent(e);
                // The block just turns to air, with no items dropped, where a real server drops
                // the block's loot unless a plugin turns drops off.
                if (!e.isCancelled()) b.setType(Material.AIR);
            }
            case "sign" -> {
                Block b = p.world.getBlockAt(num(w[2]), num(w[3]), num(w[4]));
                // The block always becomes an oak sign here, whatever sign item the player holds.
                b.setType(Material.OAK_SIGN);
                String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
                SignChangeEvent e = new SignChangeEvent(b, p, lines);
                s.plugins.callEvent(e);
                if (!e.isCancelled()) s.world.signs.put(FlatWorld.key(b.getX(), b.getY(), b.getZ()), e.getLines().clone());
            }
            case "move" -> {
                p.leaveVehicle();
                Location from = p.getLocation();
                Location to = new Location(p.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        w.length > 6 ? Float.parseFloat(w[5]) : from.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch());
                int teleports = p.teleports;
                PlayerMoveEvent e = new PlayerMoveEvent(p, from, to);
                s.plugins.callEvent(e);
                if (!e.isCancelled() && p.teleports == teleports) p.moveTo(e.getTo());
            }
            default -> throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    private static View openView(StandInPlayer p) {
        if (p.view == null) throw new IllegalStateException(p.getName() + " has no open inventory");
        return p.view;
    }

    private static void click(StandInPlayer p, int slot, String how) {
        View v = openView(p);
        boolean shift = how.equals("shift");
        boolean right = how.equals("right");
        // Slots are typed only as QUICKBAR or CONTAINER here, so result and armour slots also come
        // out as CONTAINER, where a real server reports RESULT or ARMOR.
        SlotType type = slot >= v.getTopInventory().getSize() && v.convertSlot(slot) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        InventoryClickEvent e = new InventoryClickEvent(v, type, slot, shift ? ClickType.SHIFT_LEFT : right ? ClickType.RIGHT : ClickType.LEFT,
                shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : right ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL);
        p.server.plugins.callEvent(e);
        if (e.isCancelled() || p.view != v) return;
        ItemStack current = v.getItem(slot);
        if (shift) {
            if (current == null) return;
            var other = v.getInventory(slot) == v.getTopInventory() ? v.getBottomInventory() : v.getTopInventory();
            ItemStack left = other.addItem(current).get(0);
            v.setItem(slot, left);
        } else if (right && current != null && p.cursor == null) {
            int half = (current.getAmount() + 1) / 2;
            p.cursor = current.clone();
            p.cursor.setAmount(half);
            current.setAmount(current.getAmount() - half);
            if (current.getAmount() == 0) v.setItem(slot, null);
        } else if (!right) {
            ItemStack held = p.cursor;
            p.cursor = current;
            v.setItem(slot, held);
        }
    }

    private static void interact(StandInServer s, StandInPlayer p, boolean left, String[] w) {
        ItemStack hand = p.inventory.getItem(p.inventory.held);
        switch (w[2]) {
            case "air" -> s.plugins.callEvent(new PlayerInteractEvent(p, left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, hand, null, null, EquipmentSlot.HAND));
            // The clicked face is always UP, whichever side of the block the player faces.
            case "block" -> s.plugins.callEvent(new PlayerInteractEvent(p, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, hand,
                    p.world.getBlockAt(num(w[3]), num(w[4]), num(w[5])), BlockFace.UP, EquipmentSlot.HAND));
            case "entity" -> {
                Entity target = entity(s, w[3]);
                if (left) {
                    // An attack always deals a flat 1.0 here, whatever the weapon or the player's
                    // attack damage attribute, where the game works the damage out from these.
                    EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(p, target, DamageCause.ENTITY_ATTACK, 1.0);
                    s.plugins.callEvent(e);
                    if (!e.isCancelled() && target instanceof Living l) l.hurt(e.getFinalDamage(), p);
                } else {
                    s.plugins.callEvent(new PlayerInteractEntityEvent(p, target, EquipmentSlot.HAND));
                }
            }
            default -> throw new IllegalArgumentException("leftclick/rightclick air|block X Y Z|entity ENT");
        }
    }

    private static void show(StandInServer s, String[] w) {
        switch (w[1]) {
            case "player" -> {
                StandInPlayer p = player(s, w[2]);
                s.out("player " + p.getName() + " at " + StandInServer.loc(p.loc) + " yaw " + StandInServer.fmt(p.loc.getYaw())
                        + " pitch " + StandInServer.fmt(p.loc.getPitch()) + ": health " + StandInServer.fmt(p.health) + "/"
                        + StandInServer.fmt(p.getMaxHealth()) + ", food " + p.food + ", " + p.gameMode + ", allow flight " + p.allowFlight
                        + ", flying " + p.flying + ", display name \"" + StandInServer.strip(p.getDisplayName()) + "\", list name \""
                        + StandInServer.strip(p.getPlayerListName()) + "\"" + (p.isOp() ? ", op" : "")
                        + (p.vehicle == null ? "" : ", riding #" + p.vehicle.id) + ", held slot " + p.inventory.held);
                p.printInventory("  inventory ", p.inventory);
                if (p.view != null) {
                    s.out("  open \"" + StandInServer.strip(p.view.getTitle()) + "\" (" + p.view.getTopInventory().getSize() + " slots)");
                    p.printInventory("    ", p.view.getTopInventory());
                }
            }
            case "entities" -> {
                for (Entity e : s.world.entities) {
                    if (e instanceof Player) continue;
                    BaseEntity b = (BaseEntity) e;
                    StringBuilder sb = new StringBuilder(b.describe());
                    if (b instanceof Living l) sb.append(" health ").append(StandInServer.fmt(l.health)).append('/').append(StandInServer.fmt(l.getMaxHealth()));
                    if (!b.passengers.isEmpty()) {
                        sb.append(", passengers");
                        for (Entity r : b.passengers) sb.append(' ').append(r instanceof Player ? r.getName() : "#" + r.getEntityId());
                    }
                    s.out(sb.toString());
                }
            }
            case "block" -> {
                Block b = s.world.getBlockAt(num(w[2]), num(w[3]), num(w[4]));
                String[] lines = s.world.signs.get(FlatWorld.key(b.getX(), b.getY(), b.getZ()));
                s.out("block world " + b.getX() + " " + b.getY() + " " + b.getZ() + ": " + b.getType()
                        + (lines == null ? "" : " lines " + StandInServer.strip(String.join("|", lines))));
            }
            default -> throw new IllegalArgumentException("show player NAME | show entities | show block X Y Z");
        }
    }
}
