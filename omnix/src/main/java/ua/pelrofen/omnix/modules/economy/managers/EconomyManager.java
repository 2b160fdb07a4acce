package ua.pelrofen.omnix.modules.economy.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import ua.pelrofen.omnix.OmniX;

public class EconomyManager {

    private final OmniX plugin;

    public EconomyManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public OmniX getPlugin() {
        return plugin;
    }

    public CompletableFuture<Double> getBalance(UUID uuid) {
        return CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT balance FROM balances WHERE uuid = ?")) {
                stmt.setString(1, uuid.toString());
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        return rs.getDouble("balance");
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load balance: " + e.getMessage());
            }
            return 0.0;
        });
    }

    public CompletableFuture<Void> addBalance(UUID uuid, double amount) {
        return update("INSERT INTO balances (uuid, balance) VALUES (?, ?) "
                + "ON CONFLICT(uuid) DO UPDATE SET balance = balance + excluded.balance", uuid, amount);
    }

    public CompletableFuture<Void> withdrawBalance(UUID uuid, double amount) {
        return addBalance(uuid, -amount);
    }

    public CompletableFuture<Void> setBalance(UUID uuid, double amount) {
        return update("REPLACE INTO balances (uuid, balance) VALUES (?, ?)", uuid, amount);
    }

    private CompletableFuture<Void> update(String sql, UUID uuid, double amount) {
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, uuid.toString());
                stmt.setDouble(2, amount);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save balance: " + e.getMessage());
            }
        });
    }
}
