/*
 * Keeps the rank ladder and each player's current rank name in memory, backed by the ranks and
 * player_ranks tables. Writes update memory first and then run the SQL on a background thread, so
 * readers see the change at once and a database failure is only logged. The ranks list is kept
 * sorted by ascending priority, and getPlayerRank and getNextRank treat list position as ladder
 * order. A player's stored rank is resolved by name against that list.
 */
package ua.pelrofen.omnix.modules.rankup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import ua.pelrofen.omnix.OmniX;

public class RankManager {

    private final OmniX plugin;
    /**
     * This list is rebuilt by loadRanks and edited by createRank, and both re-sort it by priority
     * afterwards.
     */
    private final List<Rank> ranks = new ArrayList<>();
    /**
     * Rank names per player. A concurrent map is used because loadPlayerRank fills it from a
     * background thread.
     */
    private final Map<UUID, String> playerRanks = new ConcurrentHashMap<>();

    public RankManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadRanks() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
                PreparedStatement stmt = conn.prepareStatement("SELECT * FROM ranks");
                ResultSet rs = stmt.executeQuery()) {
            // Clearing happens only after the query has run, so a connection or query failure
            // keeps the previous list.
            ranks.clear();
            while (rs.next()) {
                ranks.add(new Rank(
                        rs.getString("name"),
                        rs.getString("prefix"),
                        rs.getDouble("cost"),
                        rs.getInt("priority")));
            }
            // List.sort is stable, so ranks with equal priority keep the order the database
            // returned them in.
            ranks.sort(Comparator.comparingInt(Rank::getPriority));
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load ranks: " + e.getMessage());
        }
    }

    public void createRank(Rank rank) {
        ranks.removeIf(r -> r.getName().equals(rank.getName())); // REPLACE в БД замінює ранг з тією ж назвою
        ranks.add(rank);
        ranks.sort(Comparator.comparingInt(Rank::getPriority));
        // The caller gets no signal if this write fails, even though memory already holds the new
        // rank.
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO ranks (name, prefix, cost, priority) VALUES (?, ?, ?, ?)")) {
                stmt.setString(1, rank.getName());
                stmt.setString(2, rank.getPrefix());
                stmt.setDouble(3, rank.getCost());
                stmt.setInt(4, rank.getPriority());
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save rank: " + e.getMessage());
            }
        });
    }

    /**
     * The returned future completes normally even when the lookup fails, because errors are caught
     * and logged. With no row, nothing is cached and getPlayerRank falls back to the first rank.
     */
    public CompletableFuture<Void> loadPlayerRank(UUID uuid) {
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT rank FROM player_ranks WHERE uuid = ?")) {
                stmt.setString(1, uuid.toString());
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        playerRanks.put(uuid, rs.getString("rank"));
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load player rank: " + e.getMessage());
            }
        });
    }

    public void savePlayerRank(UUID uuid, String rankName) {
        // The cache is updated before the background write, so getPlayerRank reflects the new rank
        // immediately.
        playerRanks.put(uuid, rankName);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn
                            .prepareStatement("REPLACE INTO player_ranks (uuid, rank) VALUES (?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, rankName);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save player rank: " + e.getMessage());
            }
        });
    }

    public Rank getPlayerRank(UUID uuid) {
        String rankName = playerRanks.get(uuid);
        if (rankName != null) {
            // A stored name that matches no loaded rank returns null here, not the default first
            // rank.
            return ranks.stream().filter(r -> r.getName().equals(rankName)).findFirst().orElse(null);
        }
        // Players without a stored rank start at the lowest-priority rank
        return ranks.isEmpty() ? null : ranks.get(0);
    }

    public Rank getNextRank(Rank current) {
        if (current == null)
            return ranks.isEmpty() ? null : ranks.get(0);
        // Rank does not override equals, so indexOf finds only the very object held in the list,
        // such as one returned by getPlayerRank. An instance replaced by createRank or loadRanks
        // gives -1 and therefore null.
        int index = ranks.indexOf(current);
        // With ranks [A, B, C], B at index 1 yields C, while C at index 2 (size - 1) is the top
        // and yields null.
        if (index >= 0 && index < ranks.size() - 1) {
            return ranks.get(index + 1);
        }
        return null;
    }
}
