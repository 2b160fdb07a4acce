/*
 * Builds a pooled connection to an SQLite file in the plugin's data folder and creates the tables
 * the managers use. connect must run before getConnection, because the pool is only created there.
 * Callers borrow connections with try-with-resources, so closing them hands them back to the pool.
 * writeLocation and readLocation share one column layout (world, x, y, z, yaw, pitch), so the home
 * and spawn managers store and restore locations through the same pair of helpers. disconnect
 * shuts the pool down.
 */
package ua.pelrofen.omnix.database;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import ua.pelrofen.omnix.OmniX;

public class DatabaseManager {

    // Таблиці всіх менеджерів (CustomBlockManager створює свою сам)
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS holograms (id TEXT PRIMARY KEY, world TEXT, x DOUBLE, y DOUBLE, z DOUBLE, lines TEXT)",
            "CREATE TABLE IF NOT EXISTS portals (name TEXT PRIMARY KEY, world TEXT, min_x DOUBLE, min_y DOUBLE, min_z DOUBLE, "
                    + "max_x DOUBLE, max_y DOUBLE, max_z DOUBLE, dest_world TEXT, dest_x DOUBLE, dest_y DOUBLE, dest_z DOUBLE, "
                    + "dest_yaw FLOAT, dest_pitch FLOAT, command TEXT)",
            "CREATE TABLE IF NOT EXISTS ranks (name TEXT PRIMARY KEY, prefix TEXT, cost DOUBLE, priority INTEGER)",
            "CREATE TABLE IF NOT EXISTS player_ranks (uuid TEXT PRIMARY KEY, rank TEXT)",
            "CREATE TABLE IF NOT EXISTS playtime (uuid TEXT PRIMARY KEY, time_played BIGINT)",
            "CREATE TABLE IF NOT EXISTS playtime_rewards (id INTEGER PRIMARY KEY AUTOINCREMENT, required_time BIGINT, command TEXT)",
            "CREATE TABLE IF NOT EXISTS spawn (id INTEGER PRIMARY KEY, world TEXT, x DOUBLE, y DOUBLE, z DOUBLE, yaw FLOAT, pitch FLOAT)",
            "CREATE TABLE IF NOT EXISTS homes (uuid TEXT, name TEXT, world TEXT, x DOUBLE, y DOUBLE, z DOUBLE, yaw FLOAT, pitch FLOAT, "
                    + "PRIMARY KEY (uuid, name))",
            "CREATE TABLE IF NOT EXISTS balances (uuid TEXT PRIMARY KEY, balance DOUBLE)",
            "CREATE TABLE IF NOT EXISTS warps (name TEXT PRIMARY KEY, world TEXT, x DOUBLE, y DOUBLE, z DOUBLE, yaw FLOAT, pitch FLOAT)",
            "CREATE TABLE IF NOT EXISTS kits (name TEXT PRIMARY KEY, cooldown INTEGER, items TEXT)",
            "CREATE TABLE IF NOT EXISTS kit_cooldowns (uuid TEXT, kit TEXT, last_used BIGINT, PRIMARY KEY (uuid, kit))",
            "CREATE TABLE IF NOT EXISTS jails (name TEXT PRIMARY KEY, world TEXT, x DOUBLE, y DOUBLE, z DOUBLE, yaw FLOAT, pitch FLOAT)",
            "CREATE TABLE IF NOT EXISTS jailed_players (uuid TEXT PRIMARY KEY, jail TEXT, release_time BIGINT)",
            "CREATE TABLE IF NOT EXISTS nicknames (uuid TEXT PRIMARY KEY, nickname TEXT)",
            "CREATE TABLE IF NOT EXISTS punishments (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, type TEXT, reason TEXT, "
                    + "admin TEXT, expire_time BIGINT)",
            "CREATE TABLE IF NOT EXISTS chat_languages (uuid TEXT PRIMARY KEY, lang TEXT)",
    };

    private final OmniX plugin;
    /**
     * Null until connect runs, so getConnection can't be used before then.
     */
    private HikariDataSource dataSource;

    public DatabaseManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void connect() {
        File file = new File(plugin.getDataFolder(), "database.db");
        // Creates the data folder on first start, so the driver can create database.db inside it.
        file.getParentFile().mkdirs();

        HikariConfig config = new HikariConfig();
        config.setPoolName("OmniX-SQLite");
        config.setDriverClassName("org.sqlite.JDBC");
        // busy_timeout=10000 makes SQLite wait up to 10 seconds for a lock held by another pooled
        // connection, instead of failing at once with a busy error.
        config.setJdbcUrl("jdbc:sqlite:" + file.getAbsolutePath() + "?busy_timeout=10000");
        // Four connections let async loads and saves from several managers overlap. SQLite still
        // lets only one writer in at a time, and the busy timeout above absorbs that wait.
        config.setMaximumPoolSize(4);
        dataSource = new HikariDataSource(config);

        // The schema runs on every connect. IF NOT EXISTS makes each statement a no-op on an
        // existing database, so restarts keep stored rows and existing tables are left with their
        // current columns.
        try (Connection conn = getConnection(); Statement stmt = conn.createStatement()) {
            for (String sql : SCHEMA) {
                stmt.execute(sql);
            }
            plugin.getLogger().info("Database connected: " + file.getName());
        } catch (SQLException e) {
            // A schema failure is only logged and the pool stays open, so later queries against a
            // missing table fail inside their own handlers.
            plugin.getLogger().severe("Failed to create tables: " + e.getMessage());
        }
    }

    public Connection getConnection() throws SQLException {
        // Each call takes one of the four pooled connections. The caller must close it to hand it
        // back, or later calls wait for a free slot.
        return dataSource.getConnection();
    }

    // Колонки world, x, y, z, yaw, pitch починаючи з параметра first
    public static void writeLocation(PreparedStatement stmt, int first, Location loc) throws SQLException {
        // Fills six consecutive parameters. For example, with first = 3 in the homes insert, world
        // goes to parameter 3 and pitch to parameter 8, after uuid and name at 1 and 2. A location
        // whose world is null throws here.
        stmt.setString(first, loc.getWorld().getName());
        stmt.setDouble(first + 1, loc.getX());
        stmt.setDouble(first + 2, loc.getY());
        stmt.setDouble(first + 3, loc.getZ());
        stmt.setFloat(first + 4, loc.getYaw());
        stmt.setFloat(first + 5, loc.getPitch());
    }

    public static Location readLocation(ResultSet rs) throws SQLException {
        // Columns are read by name, so the query must return world, x, y, z, yaw and pitch. If
        // that world isn't loaded, Bukkit.getWorld returns null and the Location carries no world.
        return new Location(Bukkit.getWorld(rs.getString("world")), rs.getDouble("x"), rs.getDouble("y"),
                rs.getDouble("z"), rs.getFloat("yaw"), rs.getFloat("pitch"));
    }

    public void disconnect() {
        // These checks let disconnect be called when connect never ran, or a second time, without
        // error.
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
    }
}
