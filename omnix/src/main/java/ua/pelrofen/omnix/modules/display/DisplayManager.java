/*
 * Keeps one FastBoard sidebar per player and refreshes the sidebar lines and the tab-list header
 * and footer from fixed templates. updateAll walks only the boards map, so a player gets no
 * refresh until addPlayer has run for them. removePlayer deletes the board and drops it from the
 * map. Each template has '&' replaced with '§' and then goes through PAPIUtil.parse for the given
 * player.
 */
package ua.pelrofen.omnix.modules.display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import fr.mrmicky.fastboard.FastBoard;
import ua.pelrofen.omnix.utils.PAPIUtil;

public class DisplayManager {

    private final OmniX plugin;
    /**
     * Keyed by player UUID with one board per player; a second addPlayer for the same player
     * replaces the map entry.
     */
    private final Map<UUID, FastBoard> boards = new HashMap<>();

    private String tabHeader = "&b&lOmni X Server\n&7Welcome, %player_name%!";
    private String tabFooter = "\n&eOnline: %server_online%\n&aYour Balance: $%omnix_balance%";
    private String boardTitle = "&e&lOmni X";
    private List<String> boardLines = new ArrayList<>();

    public DisplayManager(OmniX plugin) {
        this.plugin = plugin;
        // Default lines
        boardLines.add("");
        boardLines.add("&fPlayer: &b%player_name%");
        boardLines.add("&fBalance: &a$%omnix_balance%");
        boardLines.add("");
        boardLines.add("&eplay.mc.example");
    }

    public void addPlayer(Player player) {
        FastBoard board = new FastBoard(player);
        // The title is parsed only here, so updateAll does not refresh placeholders in it.
        board.updateTitle(PAPIUtil.parse(player, boardTitle.replace("&", "§")));
        boards.put(player.getUniqueId(), board);
    }

    public void removePlayer(Player player) {
        FastBoard board = boards.remove(player.getUniqueId());
        if (board != null) {
            board.delete();
        }
    }

    public void updateAll() {
        for (FastBoard board : boards.values()) {
            updateBoard(board);
            // The header and footer are sent to the board's owner, so only players with a board
            // get them.
            updateTab(board.getPlayer());
        }
    }

    private void updateBoard(FastBoard board) {
        Player player = board.getPlayer();
        List<String> lines = new ArrayList<>();
        for (String line : boardLines) {
            // Every '&' becomes '§', including one meant literally, before placeholders are
            // filled; for example "&fPlayer: &b%player_name%" goes to PAPIUtil.parse as "§fPlayer:
            // §b%player_name%".
            lines.add(PAPIUtil.parse(player, line.replace("&", "§")));
        }
        board.updateLines(lines);
    }

    private void updateTab(Player player) {
        String header = PAPIUtil.parse(player, tabHeader.replace("&", "§"));
        String footer = PAPIUtil.parse(player, tabFooter.replace("&", "§"));
        player.sendPlayerListHeaderAndFooter(Component.text(header), Component.text(footer));
    }
}
