/*
 * Exercises the /holo commands through the scripted server. It covers creating, adding and
 * removing lines, moving a hologram from its settings menu, deleting it, the error and permission
 * replies, and reloading saved holograms after a restart.
 */
package ua.pelrofen.omnix.modules.holograms;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class HologramsTest extends ServerTest {

    @Test
    void holoCommandsEditMoveAndDelete() {
        String out = run("join Admin", "op Admin", "tick 21", "Admin /holo create top Hello world", "Admin /holo addline top Second");
        assertHas(out, "spawned ARMOR_STAND #1 \"Hello world\" at world 0.5 64.0 0.5", "[Admin] Голограму top створено!",
                "removed ARMOR_STAND #1", "#2 \"Hello world\" at world 0.5 64.0 0.5", "#3 \"Second\" at world 0.5 63.75 0.5",
                "[Admin] 1. Hello world [❌]", "[Admin] 2. Second [❌]", "[+] Додати лінію | <Редагувати> (Налаштування)");
        assertHas(run("Admin /holo edit top"), "=== Редактор Голограми: top ===", "2. Second");

        out = run("Admin /holo removeline top 0", "Admin /holo removeline top 1");
        assertHas(out, "removed ARMOR_STAND #2", "removed ARMOR_STAND #3", "#4 \"Second\" at world 0.5 64.0 0.5", "1. Second [❌]");
        assertLacks(out, "#5", "Hello");

        // Clicking the teleport-here pearl in slot 11 respawns the hologram as #5 at Admin's
        // position 5, 64, 5 and closes the menu.
        out = run("Admin move 5 64 5", "Admin /holo settings top", "Admin click 11", "show entities");
        assertHas(out, "opened \"Settings: top\" (27 slots)", "11: ENDER_PEARL \"Телепортувати сюди\"", "removed ARMOR_STAND #4",
                "ARMOR_STAND #5 \"Second\" at world 5.0 64.0 5.0", "[Admin] Голограму переміщено!", "[Admin] closed inventory");

        // Covers a duplicate create, an unknown name, an edit of a just-deleted name and a non-op
        // sender. None of these may spawn an entity.
        out = run("Admin /holo create top Other", "Admin /holo edit nope", "Admin /holo delete top", "Admin /holo edit top",
                "join Steve", "Steve /holo create x y");
        assertHas(out, "[Admin] Голограма вже існує!", "[Admin] Голограму не знайдено.\n", "removed ARMOR_STAND #5",
                "[Admin] Голограму видалено.\n[Admin] Голограму не знайдено.", "[Steve] Немає прав.");
        assertLacks(out, "spawned");
    }

    @Test
    void hologramsAreReloadedAfterRestartUntilDeleted() {
        run("join Admin", "op Admin", "tick 21", "Admin /holo create top Hello", "Admin /holo addline top Second");
        restart();
        // After the restart the saved hologram is rebuilt once. Numbering starts again at #1, and
        // exactly two stands exist.
        String out = run("tick 21", "show entities");
        assertHas(out, "Loaded 1 holograms.", "ARMOR_STAND #1 \"Hello\" at world 0.5 64.0 0.5", "#2 \"Second\" at world 0.5 63.75 0.5");
        assertLacks(out, "#3");
        // Deleting must also drop the stored copy, so the next restart loads none.
        run("join Admin", "op Admin", "Admin /holo delete top");
        restart();
        assertHas(run("tick 21"), "Loaded 0 holograms.");
    }
}
