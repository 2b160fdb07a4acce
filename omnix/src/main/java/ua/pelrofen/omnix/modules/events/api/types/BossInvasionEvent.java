/*
 * Implements a one-shot event that spawns the custom mob registered as "boss_1" near a random
 * online player and announces its X and Z to everyone. The running flag blocks re-entry only while
 * start executes and is cleared before start returns normally, so each later call can spawn
 * another boss. Nothing is spawned when no player is online, the mobs module is not found or the
 * boss id is unknown.
 */
package ua.pelrofen.omnix.modules.events.api.types;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.events.api.ServerEvent;
import ua.pelrofen.omnix.modules.mobs.MobsModule;
import ua.pelrofen.omnix.modules.mobs.api.CustomMob;

public class BossInvasionEvent implements ServerEvent {

    private final OmniX plugin;
    private boolean running = false;
    private final Random random = new Random();

    public BossInvasionEvent(OmniX plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getId() { return "boss_invasion"; }

    @Override
    public String getDisplayName() { return "§c§lВторгнення Боса"; }

    @Override
    public void start() {
        // A call made while start is still executing returns at once.
        if (running) return;
        running = true;

        // 1. Вибираємо рандомного гравця
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        if (players.isEmpty()) {
            running = false;
            return;
        }

        Player target = players.get(random.nextInt(players.size()));
        // Each offset is nextInt(20) - 10, so X and Z shift by -10 to +9 blocks; for example,
        // draws of 3 and 17 give -7 and +7.
        Location loc = target.getLocation().add(random.nextInt(20) - 10, 0, random.nextInt(20) - 10); // Спавн біля гравця (+/- 10 блоків)

        // Знаходимо безпечну висоту (найвищий блок у точці X, Z); у світі зі стелею це дах, тож там лишаємо висоту гравця
        if (!loc.getWorld().hasCeiling()) {
            // Places the spawn one block above the highest block in that column, so a player
            // standing in a cave still gets a boss on the surface.
            loc.setY(loc.getWorld().getHighestBlockYAt(loc) + 1);
        }

        // 2. Намагаємось отримати боса з модуля мобів
        MobsModule mobs = plugin.getModuleManager().getModule(MobsModule.class);
        if (mobs != null) {
            CustomMob boss = mobs.getMobManager().getMob("boss_1");
            if (boss != null) {
                mobs.getMobManager().spawnMob(boss, loc);
                Bukkit.broadcast(Component.text("§c§l[!] Бос вторгся на координати: " + loc.getBlockX() + ", " + loc.getBlockZ()));
            }
        }

        running = false; // Миттєвий івент, скидаємо статус
    }

    @Override
    public void stop() { running = false; }

    @Override
    public boolean isRunning() { return running; }
}
