/*
 * After a restart with a saved nickname and language, each of two joins logs one failed
 * PlayerJoinEvent pass, yet the nickname, the chat translation and the quit still work and
 * shutdown logs no errors.
 */
package ua.pelrofen.omnix.modules.display;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class DisplayTest extends ServerTest {

    @Test
    void failingScoreboardLeavesOtherJoinHandlersWorking() {
        run("join Admin", "op Admin", "Admin /nick Neo", "Admin /lang uk");
        restart();
        String out = run("join Admin", "join Bob", "tick 40", "Bob chat hi", "show player Admin", "quit Bob");
        assertEquals(2, out.split("Could not pass event PlayerJoinEvent to OmniX").length - 1, out);
        assertHas(out, "display name \"Neo\", list name \"Neo\"", "[Admin] <Bob> [uk] hi", "[Bob] <Bob> hi");
        assertLacks(out, "exception", "PlayerQuitEvent");
        assertLacks(server.stop(), "Error", "SEVERE");
        // Cleared so the @AfterEach shutdown does not stop the server again.
        server = null;
    }
}
