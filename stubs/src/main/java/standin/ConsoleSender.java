// Stand-in server: the console command sender; what it receives prints as "[Console] text".
package standin;

import net.kyori.adventure.text.Component;
import org.bukkit.command.ConsoleCommandSender;

final class ConsoleSender implements ConsoleCommandSender {
    private final StandInServer server;

    ConsoleSender(StandInServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.lines("[Console] ", message);
    }

    @Override
    public void sendMessage(Component message) {
        server.lines("[Console] ", StandInServer.plain(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // Always true, unlike Bukkit's console, which is refused nodes that default to false.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
