/*
 * Checks the op-only virtual tools. /wb, /anvil and /grindstone open crafting, anvil and
 * grindstone views, and /sit spawns an ARMOR_STAND seat that the player rides and that is removed
 * when they move. /ride followed by right-clicking an entity makes the player ride it. A player
 * without permission gets none of these.
 */
package ua.pelrofen.omnix.modules.virtual;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class VirtualTest extends ServerTest {

    @Test
    void openWorkbenchAnvilGrindstone() {
        String out = run("join Admin", "op Admin", "Admin /wb", "Admin /anvil", "Admin /grindstone");
        assertHas(out, "[Admin] opened \"Crafting\" (10 slots)", "[Admin] opened \"Repair & Name\" (3 slots)",
                "[Admin] opened \"Repair & Disenchant\" (3 slots)");
    }

    @Test
    void sitSeatIsRemovedOnLeaving() {
        String out = run("join Admin", "op Admin", "Admin /sit", "Admin /sit", "show player Admin");
        assertHas(out, "spawned ARMOR_STAND #", "at world 0.5 62.3 0.5", "riding #");
        // Searching past the first spawned line proves the second /sit spawned no further stand.
        assertLacks(out.substring(out.indexOf("spawned") + 1), "spawned");
        out = run("Admin move 3 64 3", "show entities");
        assertHas(out, "removed ARMOR_STAND #");
        assertLacks(out, "ARMOR_STAND #1 at");
    }

    @Test
    void rideThenRightClickMounts() {
        assertHas(run("join Admin", "op Admin", "join Bob", "Admin /ride"),
                "[Admin] Натисніть ПКМ на будь-яку сутність, щоб осідлати її.");
        run("Admin rightclick entity Bob");
        // After the click, Admin's vehicle is Bob, the entity that was right-clicked.
        assertSame(Bukkit.getPlayer("Bob"), Bukkit.getPlayer("Admin").getVehicle());
    }

    @Test
    void withoutPermissionNothing() {
        String out = run("join Admin", "join Bob", "Bob /wb", "Bob /anvil", "Bob /grindstone", "Bob /sit", "Bob /ride",
                "Bob rightclick entity Admin");
        assertLacks(out, "[Bob] opened", "spawned", "[Bob] Натисніть");
        assertNull(Bukkit.getPlayer("Bob").getVehicle());
    }
}
