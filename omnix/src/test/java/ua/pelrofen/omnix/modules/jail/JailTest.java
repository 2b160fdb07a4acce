/*
 * Checks the /jail command. Setting a cell at the admin's position, rejecting bad arguments and
 * non-ops, and confining a jailed player (teleport back, no commands, no chat) until a timed
 * sentence expires. A second test checks that a -1 sentence survives a restart and ends only with
 * /unjail.
 */
package ua.pelrofen.omnix.modules.jail;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class JailTest extends ServerTest {

    @Test
    void jailConfinesAndReleasesOnExpiry() {
        // Each faulty call hits a different check: unknown player Bob, unknown jail nocell,
        // non-numeric seconds x, and a non-op sender. Only the last call jails Steve, teleporting
        // him to the cell at 100, 64, 100.
        String out = run("join Admin", "op Admin", "join Steve", "Admin move 100 64 100", "Admin /jail set cell", "Admin /jail Bob cell 2",
                "Admin /jail Steve nocell 2", "Admin /jail Steve cell x", "Steve /jail Admin cell 5", "Admin /jail Steve cell 2");
        assertHas(out, "[Admin] В'язницю cell встановлено.", "[Admin] Гравця не знайдено.", "[Admin] В'язницю не знайдено.",
                "[Admin] Використання: /jail <гравець> <в'язниця> <секунди>", "[Steve] Немає прав.",
                "[Steve] teleported to world 100.0 64.0 100.0\n[Admin] Гравця Steve відправлено до в'язниці cell.", "[Steve] Вас відправлено до в'язниці на 2 сек.");

        // While jailed, walking away is answered by a teleport back to the cell, and commands and
        // chat are refused. /spawn must not run.
        out = run("Steve move 105 64 100", "Steve move 111 64 100", "Steve /spawn", "Steve chat hello");
        assertHas(out, "[Steve] teleported to world 100.0 64.0 100.0\n[Steve] Ви не можете покинути в'язницю.",
                "[Steve] Ви не можете використовувати команди у в'язниці.", "[Steve] Ви не можете писати в чат у в'язниці.");
        assertLacks(out, "<Steve> hello", "спавн");

        // Just past the 2-second sentence the release message appears. After that, movement causes
        // no teleport and chat is delivered.
        out = run("sleep 2.1", "Steve move 120 64 100", "Steve chat hi");
        assertHas(out, "[Steve] Ваш час ув'язнення вичерпано. Ви вільні.", "[Admin] <Steve> hi");
        assertLacks(out, "teleported");
    }

    @Test
    void jailForeverKeepsUntilUnjail() {
        run("join Admin", "op Admin", "join Steve", "Admin move 100 64 100", "Admin /jail set cell");
        // A duration of -1 means no end.
        assertHas(run("Admin /jail Steve cell -1"), "[Steve] Вас відправлено до в'язниці назавжди.");

        restart();
        // After the restart the sentence still holds once Steve rejoins.
        String out = run("join Steve", "sleep 1", "Steve move 120 64 100", "Steve chat hi");
        assertHas(out, "[Steve] Ви не можете покинути в'язницю.", "[Steve] Ви не можете писати в чат у в'язниці.");
        // An unknown name is refused. Releasing Steve lets him move away freely.
        out = run("join Admin", "op Admin", "Admin /unjail Bob", "Admin /unjail Steve", "Steve move 120 64 100");
        assertHas(out, "[Admin] Гравця не знайдено.", "[Admin] Гравця Steve звільнено.", "[Steve] Вас було звільнено з в'язниці.");
        assertLacks(out, "покинути");
    }
}
