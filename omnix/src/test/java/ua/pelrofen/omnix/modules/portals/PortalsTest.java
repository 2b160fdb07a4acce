/*
 * Tests portals selected with the wand: creating from two clicked corners, setting a destination
 * and a command, and triggering both when a player walks into the block box. It checks that
 * portals are stored across a restart and stop after deletion, and that the command runs once per
 * entry into the box.
 */
package ua.pelrofen.omnix.modules.portals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class PortalsTest extends ServerTest {

    /**
     * Shared setup: get the wand, try create before any selection (refused), mark corners with a
     * left and a right click, then create.
     */
    private String select(String name) {
        return run("join Admin", "op Admin", "join Steve", "Admin /portal wand", "show player Admin", "Admin /portal create " + name,
                "Admin leftclick block 5 64 5", "Admin rightclick block 7 66 6", "Admin /portal create " + name);
    }

    @Test
    void wandCreateTeleportRunDeleteAndKeep() {
        assertHas(select("gate"), "inventory 0: GOLDEN_AXE \"Portal Wand\"", "[Admin] Виділіть дві точки за допомогою Portal Wand.",
                "[Admin] Точку 1 встановлено: 5, 64, 5", "[Admin] Точку 2 встановлено: 7, 66, 6", "[Admin] Портал gate створено!");
        // A duplicate create is refused. Non-op Steve cannot get a wand, but walking into the box
        // teleports him to the destination and then runs the spawn command.
        String out = run("Admin leftclick block 5 64 5", "Admin rightclick block 7 66 6", "Admin /portal create gate", "Admin move 20 64 20",
                "Admin /portal setdest gate", "Admin /portal setcmd gate spawn", "Steve /portal wand", "Steve move 6 64 5.5");
        assertHas(out, "[Admin] Портал з такою назвою вже існує.", "[Admin] Точка призначення для порталу gate встановлена.",
                "[Admin] Команда для порталу gate встановлена.", "[Steve] Немає прав.",
                "[Steve] teleported to world 20.0 64.0 20.0\n[Steve] teleported to world 0.5 64.0 0.5\n[Steve] ✈");

        restart();
        // The portal and its destination are reloaded after the restart.
        assertHas(run("join Steve", "Steve move 6 64 5.5"), "[Steve] teleported to world 20.0 64.0 20.0");
        // After deletion, walking out and back in teleports no one.
        out = run("join Admin", "op Admin", "Admin /portal delete gate", "Steve move 0 64 0", "Steve move 6 64 5.5");
        assertHas(out, "[Admin] Портал видалено.");
        assertLacks(out, "[Steve] teleported");
    }

    @Test
    void commandRunsOncePerEntryIntoTheBlockBox() {
        select("box");
        // Corners 5,64,5 and 7,66,6 cover blocks 5–7, 64–66, 5–6, so 7.9 and 66.9 are inside while
        // 8, 67 and 4.9 are outside. Entries happen at 7.9 64 6.9 and at 5 64 5, giving 2 balance
        // lines.
        String out = run("Admin /portal setcmd box bal", "Steve move 7.9 64 6.9", "Steve move 5 66.9 5", "Steve move 8 64 6",
                "Steve move 5 64 5", "Steve move 4.9 64 5", "Steve move 6 67 6", "Steve move 6 64 4.9");
        assertEquals(2, out.split("\\[Steve] Ваш баланс", -1).length - 1, out);
    }
}
