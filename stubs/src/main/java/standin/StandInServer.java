// Stand-in server: the org.bukkit.Server that runs a plug-in without Minecraft (start, loadPlugin, run, stop).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.UnsafeValues;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer implements Server {
    public static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

    final File workDir;
    final Logger logger = Logger.getAnonymousLogger();
    final FlatWorld world = new FlatWorld(this);
    final Scheduler scheduler = new Scheduler(this);
    final Plugins plugins = new Plugins(this);
    final Services services = new Services();
    final Items items = new Items();
    final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    final Map<UUID, StandInPlayer> known = new ConcurrentHashMap<>();
    final Set<String> ops = ConcurrentHashMap.newKeySet();
    final ConsoleCommandSender console = new ConsoleSender(this);
    final AtomicInteger entityIds = new AtomicInteger();
    final AtomicInteger playerIds = new AtomicInteger(1000);
    private final File opsFile;
    private final PrintStream echo = System.out;
    private final List<BaseEntity> spawned = new ArrayList<>();
    private StringBuilder capture = new StringBuilder();
    private Translator translator;
    volatile Thread mainThread = Thread.currentThread();

    private StandInServer(File workDir) throws IOException {
        this.workDir = workDir;
        opsFile = new File(workDir, "ops.txt");
        if (opsFile.exists()) ops.addAll(Files.readAllLines(opsFile.toPath()));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                out(r.getLevel().getName() + " " + new SimpleFormatter().formatMessage(r)
                        + (r.getThrown() == null ? "" : ": " + r.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static StandInServer start(File workDir) {
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "4");
        try {
            StandInServer s = new StandInServer(workDir);
            Bukkit.setServer(s);
            s.plugins.fake("Vault");
            s.plugins.fake("PlaceholderAPI");
            s.translator = new Translator(Integer.getInteger("standin.translator.port", 5000));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    // Runs an entry point on the calling (main) thread and returns what was printed meanwhile.
    private synchronized String capture(Callable<?> body) {
        mainThread = Thread.currentThread();
        synchronized (spawned) {
            capture = new StringBuilder();
        }
        try {
            body.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        flushSpawns();
        synchronized (spawned) {
            return capture.toString();
        }
    }

    public String loadPlugin(File jarOrClassesDir) {
        return capture(() -> {
            JavaPlugin p = plugins.load(jarOrClassesDir);
            Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            c.setAccessible(true);
            for (Map.Entry<String, Map<String, Object>> e : p.getDescription().getCommands().entrySet()) {
                PluginCommand cmd = c.newInstance(e.getKey(), p);
                List<String> names = new ArrayList<>(List.of(e.getKey()));
                Map<String, Object> m = e.getValue() == null ? Map.of() : e.getValue();
                if (m.get("usage") != null) cmd.setUsage(m.get("usage").toString());
                Object a = m.get("aliases");
                if (a instanceof List<?> l) l.forEach(x -> names.add(x.toString()));
                else if (a != null) names.add(a.toString());
                for (String n : names) {
                    commands.putIfAbsent(n.toLowerCase(), cmd);
                    commands.put(p.getName().toLowerCase() + ":" + n.toLowerCase(), cmd);
                }
            }
            plugins.enable(p);
            settle();
            return null;
        });
    }

    public String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                try {
                    Console.exec(this, line.trim());
                } catch (Exception e) {
                    out("error: " + e);
                }
                settle();
            }
            return null;
        });
    }

    public String stop() {
        return capture(() -> {
            shutdown();
            return null;
        });
    }

    void shutdown() {
        settle();
        plugins.disableAll();
        for (StandInPlayer p : online) p.online = false;
        online.clear();
        scheduler.shutdown();
        if (translator != null) translator.stop();
        translator = null;
        EXPANSIONS.clear();
        if (Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    void settle() {
        scheduler.settle();
        flushSpawns();
    }

    boolean isMain() {
        return Thread.currentThread() == mainThread;
    }

    // Output: every line a player, the console or the log receives.
    void out(String line) {
        synchronized (spawned) {
            flushSpawns();
            capture.append(line).append('\n');
            echo.println(line);
        }
    }

    void spawned(BaseEntity e) {
        synchronized (spawned) {
            spawned.add(e);
        }
    }

    void flushSpawns() {
        synchronized (spawned) {
            List<BaseEntity> list = new ArrayList<>(spawned);
            spawned.clear();
            for (BaseEntity e : list) out("spawned " + e.describe());
        }
    }

    void lines(String prefix, String text) {
        for (String l : strip(text).split("\n", -1)) out(prefix + l);
    }

    static String strip(String s) {
        return s == null ? "" : s.replaceAll("(?i)§[0-9a-fk-orx]", "");
    }

    static String plain(Component c) {
        return strip(PlainTextComponentSerializer.plainText().serialize(c));
    }

    static String fmt(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    static String loc(Location l) {
        return (l.getWorld() == null ? "?" : l.getWorld().getName()) + " " + fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ());
    }

    void setOp(String name, boolean op) {
        if (op) ops.add(name.toLowerCase());
        else ops.remove(name.toLowerCase());
        try {
            Files.write(opsFile.toPath(), ops);
        } catch (IOException e) {
            out("error: " + e);
        }
    }

    // Players joining and leaving.
    void join(String name) throws Exception {
        if (getPlayerExact(name) != null) throw new IllegalStateException(name + " is already online");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
        scheduler.async(() -> plugins.callEvent(pre));
        settle();
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            lines("[" + name + "] login refused: ", pre.getKickMessage());
            return;
        }
        StandInPlayer p = known.computeIfAbsent(id, u -> new StandInPlayer(this, name, u));
        p.setDisplayName(null); // as on Paper, a new login shows the real name until a plug-in sets another
        p.setPlayerListName(null);
        p.online = true;
        online.add(p);
        world.entities.add(p);
        out("[" + name + "] joined");
        plugins.callEvent(new PlayerJoinEvent(p, "§e" + name + " joined the game"));
    }

    void quit(StandInPlayer p) {
        p.closeQuietly();
        p.leaveVehicle();
        plugins.callEvent(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game"));
        online.remove(p);
        world.entities.remove(p);
        p.online = false;
    }

    void kick(StandInPlayer p, String reason) {
        if (!isMain()) throw new IllegalStateException("Asynchronous player kick!");
        if (!p.online) return;
        lines("[" + p.getName() + "] kicked: ", reason);
        quit(p);
    }

    // triumph-gui picks its legacy item-name path below 1.16.5; its 1.20.5+ path needs Minecraft's own classes.
    @Override
    public String getBukkitVersion() {
        return "1.16.4-R0.1-SNAPSHOT";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String getIp() {
        return "";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        Player best = null;
        for (StandInPlayer p : online) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (best == null || p.getName().length() < best.getName().length())) best = p;
        }
        return best;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StandInPlayer p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer p : online) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new Offline(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    // Only players who have joined this server are cached (null for any other name)
    @Override
    public OfflinePlayer getOfflinePlayerIfCached(String name) {
        for (StandInPlayer p : known.values()) if (p.getName().equalsIgnoreCase(name)) return getOfflinePlayer(p.getName());
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public World getWorld(String name) {
        // Matches only the exact name "world"; Bukkit's world lookup ignores case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Plugins getPluginManager() {
        return plugins;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Services getServicesManager() {
        return services;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        PluginCommand cmd = commands.get(label);
        if (cmd == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            return cmd.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException e) {
            logger.log(Level.SEVERE, e.getMessage(), e.getCause());
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /**
     * Sends to every online player regardless of permission, whereas Bukkit sends only to those
     * holding the user broadcast permission.
     */
    @Override
    public int broadcastMessage(String message) {
        online.forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }

    @Override
    public int broadcast(Component message) {
        online.forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new Inv(owner, type, type.getDefaultSize(), title == null ? type.getDefaultTitle() : title);
    }

    /**
     * Any size is accepted here; Bukkit throws unless the size is a multiple of 9 from 9 to 54.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inv(owner, InventoryType.CHEST, size, title == null ? "Chest" : title);
    }

    @Override
    public ItemFactory getItemFactory() {
        return items;
    }

    @Override
    public UnsafeValues getUnsafe() {
        return items;
    }
}
