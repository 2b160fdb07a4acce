/*
 * Tests /nick: setting a coloured nickname as display and list name, restoring it on rejoin and
 * after a restart, resetting it with off so it stays reset, and the usage and permission replies.
 */
package ua.pelrofen.omnix.modules.nicknames;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class NicknamesTest extends ServerTest {

    @Test
    void nickIsSetAndRestoredOnJoin() {
        // &c becomes the §c colour code in the list name, while the script's player line prints
        // the name without it.
        String out = run("join Admin", "op Admin", "Admin /nick &cBoss", "show player Admin");
        assertHas(out, "[Admin] Ваш новий нікнейм: Boss", "display name \"Boss\", list name \"Boss\"");
        assertEquals("§cBoss", Bukkit.getPlayer("Admin").getPlayerListName());
        // The nickname returns after a rejoin and after a restart, so it is stored rather than
        // kept only on the live player.
        assertHas(run("quit Admin", "join Admin", "show player Admin"), "display name \"Boss\", list name \"Boss\"");
        restart();
        assertHas(run("join Admin", "show player Admin"), "display name \"Boss\", list name \"Boss\"");
    }

    @Test
    void nickOffStaysResetAfterRejoin() {
        // "off" restores the account name, and a rejoin does not bring the old nickname back.
        String out = run("join Admin", "op Admin", "Admin /nick Boss", "Admin /nick off", "show player Admin");
        assertHas(out, "[Admin] Ваш нікнейм скинуто.", "display name \"Admin\", list name \"Admin\"");
        assertHas(run("quit Admin", "join Admin", "show player Admin"), "display name \"Admin\", list name \"Admin\"");
    }

    @Test
    void usageAndPermission() {
        // No argument gives the usage line. Non-op Bob is refused and keeps his name.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /nick", "Bob /nick Boss", "show player Bob");
        assertHas(out, "[Admin] Використання: /nick <нікнейм/off>", "[Bob] Немає прав.", "display name \"Bob\"");
    }
}
