// Stand-in server: an OfflinePlayer for a name or UUID that is not online (name-based UUIDs).
package standin;

import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

record Offline(StandInServer server, String getName, UUID getUniqueId) implements OfflinePlayer {
    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(getUniqueId);
    }
}
