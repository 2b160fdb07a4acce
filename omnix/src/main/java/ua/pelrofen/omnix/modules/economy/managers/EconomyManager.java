/*
 * Reads and writes per-player balances in a balances table keyed by the UUID string. Every query
 * runs on CompletableFuture's default async pool. Reads fall back to 0.0 and writes report false
 * instead of failing the future, so callers never see an exceptional completion from these
 * methods.
 */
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
            // Each call opens its own connection from the database manager and closes it together
            // with the statement.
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
            // Reached both when no row exists and after a logged error, so a database failure
            // looks the same as an empty account.
            return 0.0;
        });
    }

    public CompletableFuture<Boolean> addBalance(UUID uuid, double amount) {
        // excluded.balance is the amount just offered for insert. With no row the amount is
        // stored; an existing row has it added, for example 50 plus 20 gives 70.
        return update("INSERT INTO balances (uuid, balance) VALUES (?, ?) "
                + "ON CONFLICT(uuid) DO UPDATE SET balance = balance + excluded.balance", uuid, amount);
    }

    // Списує лише тоді, коли коштів досить: перевірка і списання - один запит
    public CompletableFuture<Boolean> withdrawBalance(UUID uuid, double amount) {
        // ?1 and ?2 are numbered parameters that match update's bind order (1 is the uuid, 2 the
        // amount). A balance of 50 and an amount of 80 match no row, so the result is false; a
        // missing row also gives false.
        return update("UPDATE balances SET balance = balance - ?2 WHERE uuid = ?1 AND balance >= ?2", uuid, amount);
    }

    public CompletableFuture<Boolean> setBalance(UUID uuid, double amount) {
        // Overwrites whatever was stored, creating the row if needed.
        return update("REPLACE INTO balances (uuid, balance) VALUES (?, ?)", uuid, amount);
    }

    // Кожен запис повідомляє, чи змінився баланс (false - помилка БД або нестача коштів)
    private CompletableFuture<Boolean> update(String sql, UUID uuid, double amount) {
        return CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(sql)) {
                // Every statement passed here must take the UUID as parameter 1 and the amount as
                // parameter 2.
                stmt.setString(1, uuid.toString());
                stmt.setDouble(2, amount);
                // True only when at least one row changed.
                return stmt.executeUpdate() > 0;
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save balance: " + e.getMessage());
                return false;
            }
        });
    }
}
