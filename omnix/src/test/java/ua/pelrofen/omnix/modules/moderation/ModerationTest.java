/*
 * Covers the moderation commands: ban, tempban, mute, kick, warn, cuff, vanish, commandspy and
 * socialspy. It checks their replies, their effect on logins, chat, movement, commands, clicks and
 * visibility, and that bans, mutes and warnings are stored in the punishments table and survive a
 * restart. The two helpers read visibility and click cancellation straight from the Bukkit API,
 * since these leave nothing in the script output.
 */
package ua.pelrofen.omnix.modules.moderation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;

class ModerationTest extends ServerTest {

    /**
     * Uses Player.canSee. Both players must be online, or getPlayer returns null.
     */
    private static boolean sees(String who, String whom) {
        return Bukkit.getPlayer(who).canSee(Bukkit.getPlayer(whom));
    }

    /**
     * Fires a synthetic right-click-in-air event with no item, block or face, and reports whether
     * any listener cancelled it.
     */
    private static boolean clickCancelled(String name) {
        PlayerInteractEvent e = new PlayerInteractEvent(Bukkit.getPlayer(name), Action.RIGHT_CLICK_AIR, null, null, null,
                EquipmentSlot.HAND);
        Bukkit.getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    @Test
    void banKicksAndRefusesUntilUnban() {
        // Bob is kicked at once with the reason. His rejoin is refused with the reason and the
        // banning admin's name.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /ban Bob cheating", "join Bob");
        assertHas(out, "[Admin] Гравця забанено назавжди.", "[Bob] kicked: Ви забанені на цьому сервері!",
                "[Bob] kicked: Причина: cheating", "[Bob] login refused: Ви забанені на цьому сервері!",
                "[Bob] login refused: Причина: cheating", "[Bob] login refused: Адмін: Admin");
        assertHas(run("Admin /unban Bob", "join Bob"), "[Admin] Гравця розбанено.", "[Bob] joined");
    }

    @Test
    void tempbanExpires() {
        // With no reason given, a default reason text is used.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /tempban Bob 2", "join Bob");
        assertHas(out, "[Admin] Гравця забанено на 2 секунд.", "[Bob] kicked: Причина: Без причини", "[Bob] login refused");
        // After 2 seconds the ban has lapsed and the login succeeds.
        out = run("sleep 2", "join Bob");
        assertHas(out, "[Bob] joined");
        assertLacks(out, "refused");
    }

    @Test
    void muteCancelsChatUntilUnmuteOrExpiry() {
        // A muted player's chat is cancelled and he is told the reason and the admin instead.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /mute Bob 60 spam", "Bob chat one");
        assertHas(out, "[Admin] Гравця замучено на 60 секунд.", "[Bob] Вас замучено!", "[Bob] Причина: spam",
                "[Bob] Адмін: Admin");
        assertLacks(out, "<Bob> one");
        assertHas(run("Admin /unmute Bob", "Bob chat two"), "[Admin] Гравця розмучено.", "[Admin] <Bob> two");
        // A 1-second mute: the message sent within it is hidden, and the one after the 1-second
        // sleep goes through.
        out = run("Admin /mute Bob 1", "Bob chat three", "sleep 1", "Bob chat four");
        assertHas(out, "[Bob] Причина: Без причини", "[Admin] <Bob> four");
        assertLacks(out, "<Bob> three");
    }

    @Test
    void kick() {
        // Kicking an offline name replies that the player is offline. Bob is gone from the server
        // after his kick.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /kick Bob bad words", "Admin /kick Zed");
        assertHas(out, "[Bob] kicked: Ви були кікнуті!", "[Bob] kicked: Причина: bad words", "[Admin] Гравця кікнуто.",
                "[Admin] Гравець офлайн.");
        assertNull(Bukkit.getPlayer("Bob"));
    }

    @Test
    void punishmentsSurviveRestartAndWarningIsStored() throws Exception {
        // Bob is banned while offline, and Carol is muted for 100 seconds and warned twice.
        String out = run("join Admin", "op Admin", "join Carol", "Admin /ban Bob x", "Admin /mute Carol 100 m",
                "Admin /warn Carol w1", "Admin /warn Carol w2");
        assertHas(out, "[Carol] Ви отримали попередження!", "[Carol] Причина: w1", "[Carol] Адмін: Admin",
                "[Admin] Попередження видано.");
        restart();
        assertHas(run("join Bob", "join Carol", "Carol chat hi"), "[Bob] login refused: Причина: x", "[Carol] Вас замучено!");
        StringBuilder warns = new StringBuilder();
        // Reads warnings straight from the table, ordered by id so w1 comes before w2. Each row
        // becomes "uuid reason admin;".
        try (Connection c = OmniX.getInstance().getDatabaseManager().getConnection(); ResultSet rs = c.createStatement()
                .executeQuery("SELECT uuid, reason, admin FROM punishments WHERE type = 'WARN' ORDER BY id")) {
            while (rs.next()) warns.append(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + ";");
        }
        String carol = Bukkit.getPlayer("Carol").getUniqueId() + " ";
        assertEquals(carol + "w1 Admin;" + carol + "w2 Admin;", warns.toString());
    }

    @Test
    void cuffStopsWalkingCommandsChatAndClicks() {
        // Cuffed, Bob's move to 5, 64, 5 is undone, leaving him at 0.5, 64, 0.5. A move that only
        // changes height, yaw and pitch goes through. /spawn and chat are refused.
        String out = run("join Admin", "op Admin", "join Bob", "Admin /cuff Bob", "Bob move 5 64 5", "show player Bob",
                "Bob move 0.5 65 0.5 90 10", "show player Bob", "Bob /spawn", "Bob chat hi");
        assertHas(out, "[Admin] Кайданки для Bob: УВІМКНЕНО", "player Bob at world 0.5 64.0 0.5 yaw 0.0",
                "player Bob at world 0.5 65.0 0.5 yaw 90.0 pitch 10.0",
                "[Bob] Ви в кайданках і не можете використовувати команди.", "[Bob] Ви в кайданках і не можете писати в чат.");
        assertLacks(out, "teleported", "<Bob> hi");
        assertTrue(clickCancelled("Bob"));
        // Toggling off lets Bob walk, chat and click again.
        out = run("Admin /cuff Bob", "Bob move 5 64 5", "show player Bob", "Bob chat hi");
        assertHas(out, "Кайданки для Bob: ВИМКНЕНО", "player Bob at world 5.0 64.0 5.0", "[Admin] <Bob> hi");
        assertFalse(clickCancelled("Bob"));
    }

    @Test
    void vanishHidesFromPlayersAndLaterJoiners() {
        // Dave joins after vanish is on and still cannot see Admin, while the op Mod can. Non-op
        // Bob cannot use /v.
        assertHas(run("join Admin", "op Admin", "join Mod", "op Mod", "join Bob", "Admin /vanish", "join Dave", "Bob /v"),
                "[Admin] Vanish: УВІМКНЕНО", "[Bob] Немає прав.");
        assertFalse(sees("Bob", "Admin") || sees("Dave", "Admin"));
        assertTrue(sees("Mod", "Admin"));
        assertHas(run("Admin /v"), "[Admin] Vanish: ВИМКНЕНО");
        assertTrue(sees("Bob", "Admin") && sees("Dave", "Admin"));
    }

    @Test
    void commandSpyAndSocialSpy() {
        // Command spy shows Bob's /lang but not op Mod's. Bob's own toggles give him no toggle
        // reply.
        String out = run("join Admin", "op Admin", "join Mod", "op Mod", "join Bob", "Admin /commandspy", "Bob /lang",
                "Mod /lang", "Bob /commandspy", "Bob /socialspy");
        assertHas(out, "[Admin] CommandSpy: УВІМКНЕНО", "[Admin] [CmdSpy] Bob: /lang");
        assertLacks(out, "CmdSpy] Mod", "[Bob] CommandSpy", "[Bob] SocialSpy");
        // With spy off, Bob's command is no longer echoed. Socialspy toggles on, then off.
        out = run("Admin /commandspy", "Bob /lang", "Admin /socialspy", "Admin /socialspy");
        assertHas(out, "CommandSpy: ВИМКНЕНО", "[Admin] SocialSpy: УВІМКНЕНО", "[Admin] SocialSpy: ВИМКНЕНО");
        assertLacks(out, "CmdSpy");
    }
}
