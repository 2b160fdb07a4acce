/*
 * Checks warps: ops set, use and delete them. Anyone can open the menu and teleport from it, but a
 * player without rights can neither set nor delete warps. Saved warps outlive a restart, and the
 * menu never grows beyond 36 slots.
 */
package ua.pelrofen.omnix.modules.warps;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class WarpsTest extends ServerTest {

    @Test
    void setTeleportListDeleteAndKeep() {
        String out = run("join Admin", "op Admin", "join Steve", "Admin move 10 64 10", "Admin /setwarp shop",
                "Admin move -5 64 20", "Admin /setwarp arena", "Admin /setwarp", "Admin /warp shop", "Admin /warp nowhere");
        assertHas(out, "[Admin] Варп shop встановлено.", "[Admin] Варп arena встановлено.", "[Admin] Використання: /setwarp <назва>",
                "[Admin] teleported to world 10.0 64.0 10.0", "[Admin] Ви телепортовані на варп shop.", "[Admin] Варп не знайдено.");

        // The menu lists warps from slot 0 in creation order; clicking slot 1 closes it and
        // teleports to arena.
        out = run("Steve /warps", "Steve click 1");
        assertHas(out, "[Steve] opened \"Варпи Сервера\" (36 slots)", "0: ENDER_PEARL \"shop\" | Клік щоб телепортуватись",
                "1: ENDER_PEARL \"arena\"", "[Steve] closed inventory", "[Steve] teleported to world -5.0 64.0 20.0");

        // Steve's refused /delwarp leaves shop in place, and his /warp x fails only because x was
        // never set.
        out = run("Steve /setwarp x", "Steve /delwarp shop", "Steve /warp x", "Admin /delwarp arena");
        assertHas(out, "[Steve] Немає прав.\n[Steve] Немає прав.\n[Steve] Варп не знайдено.", "[Admin] Варп arena видалено.");

        restart();
        out = run("join Steve", "Steve /warp", "Steve click 0", "Steve /warp arena");
        assertHas(out, "0: ENDER_PEARL \"shop\"", "[Steve] teleported to world 10.0 64.0 10.0", "[Steve] Варп не знайдено.");
        assertLacks(out, "\"arena\"");

        run("join Admin", "op Admin");
        // Adding w0 to w36 gives 38 warps with shop, more than 36 slots. The menu stays at 36
        // slots with slot 35 filled.
        run(IntStream.range(0, 37).mapToObj(i -> "Admin /setwarp w" + i).toArray(String[]::new));
        assertHas(run("Steve /warp"), "[Steve] opened \"Варпи Сервера\" (36 slots)", "35: ENDER_PEARL");
    }
}
