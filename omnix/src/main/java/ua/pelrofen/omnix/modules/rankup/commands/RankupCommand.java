/*
 * Handles the rankup command for players only. A sender with the omnix.ranks.admin permission who
 * passes exactly four arguments starting with admincreate registers a new rank. Everyone else gets
 * a three-row menu that describes the next rank. That menu item is built only after the economy
 * module's asynchronous balance lookup completes, and the work is moved back onto the main server
 * thread before the GUI is touched. Clicking an affordable item withdraws the cost. The rank is
 * saved through RankManager, and a console command sets the player's group, only when that
 * withdrawal reports success.
 */
package ua.pelrofen.omnix.modules.rankup.commands;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.economy.EconomyModule;
import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;
import ua.pelrofen.omnix.modules.rankup.Rank;
import ua.pelrofen.omnix.modules.rankup.RankManager;

public class RankupCommand implements CommandExecutor {
    private final OmniX plugin;
    private final RankManager manager;

    public RankupCommand(OmniX plugin, RankManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get true with no message, so Bukkit prints no usage text and nothing
        // else happens.
        if (!(sender instanceof Player player)) return true;

        // Admin commands (e.g. /rankup admincreate <name> <cost> <priority>)
        if (args.length == 4 && args[0].equalsIgnoreCase("admincreate") && player.hasPermission("omnix.ranks.admin")) {
            String name = args[1];
            double cost;
            int priority;
            // Both numbers are parsed before anything is created, so an input such as "abc" for
            // the cost leaves the ranks untouched and only prints the usage line.
            try {
                cost = Double.parseDouble(args[2]);
                priority = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                player.sendMessage("§cВикористання: /rankup admincreate <назва> <вартість> <пріоритет>");
                return true;
            }
            // The display prefix is built from the name: the name vip gives "§7[vip]§r", which is
            // the name in brackets followed by a formatting reset.
            manager.createRank(new Rank(name, "§7[" + name + "]§r", cost, priority));
            player.sendMessage("§aРанг " + name + " створено.");
            return true;
        }

        // current can be null, and both lore lines check for it; a null next is treated as already
        // holding the top rank.
        Rank current = manager.getPlayerRank(player.getUniqueId());
        Rank next = manager.getNextRank(current);

        // Slot 13 is the middle of the three nine-slot rows (9 + 4), and disableAllInteractions
        // stops players from taking the shown item.
        Gui gui = Gui.gui().title(Component.text("§8Підвищення Рангу")).rows(3).disableAllInteractions().create();
        
        if (next == null) {
            gui.setItem(13, ItemBuilder.from(Material.NETHER_STAR)
                    .name(Component.text("§aВи маєте максимальний ранг!"))
                    .lore(Component.text("§7Ваш ранг: §f" + (current != null ? current.getName() : "Невідомо")))
                    .asGuiItem());
            gui.open(player);
            return true;
        }

        // getBalance returns a future, so onCommand returns before the menu is filled and opened.
        EconomyManager eco = plugin.getModuleManager().getModule(EconomyModule.class).getEconomyManager();
        eco.getBalance(player.getUniqueId()).thenAccept(bal -> {
            // The balance future may complete off the main thread, so the item setup, the
            // inventory opening and any player calls are rescheduled with runTask.
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                // canAfford is fixed when the menu is built. For example, a balance of 150 against
                // a cost of 100 shows an emerald block that acts on click, while a balance of 99.5
                // shows a redstone block whose click does nothing.
                boolean canAfford = bal >= next.getCost();
                gui.setItem(13, ItemBuilder.from(canAfford ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK)
                        .name(Component.text("§bНаступний ранг: " + next.getName()))
                        .lore(
                                Component.text("§7Ваш поточний ранг: §f" + (current != null ? current.getName() : "Немає")),
                                Component.text(""),
                                Component.text("§7Вартість: §e" + next.getCost() + " $"),
                                Component.text("§7Ваш баланс: §e" + bal + " $"),
                                Component.text(""),
                                canAfford ? Component.text("§aКлік щоб підвищити ранг!") : Component.text("§cНедостатньо коштів!")
                        )
                        .asGuiItem(event -> {
                            if (canAfford) {
                                // Closing the menu before the asynchronous withdrawal starts means
                                // no further clicks can reach this menu.
                                player.closeInventory();
                                // Списання перевіряє баланс ще раз: ранг видається лише після нього
                                eco.withdrawBalance(player.getUniqueId(), next.getCost()).thenAccept(withdrawn -> plugin.getServer().getScheduler().runTask(plugin, () -> {
                                    // A false result means nothing was taken, so the saved rank
                                    // and the player's group stay as they were.
                                    if (!withdrawn) {
                                        player.sendMessage("§cНедостатньо коштів!");
                                        return;
                                    }
                                    // Save the player's new rank
                                    manager.savePlayerRank(player.getUniqueId(), next.getName());
                                    player.sendMessage("§aВітаємо! Ваш новий ранг: " + next.getName());

                                    // Sync with LuckPerms
                                    plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(),
                                        "lp user " + player.getName() + " parent set " + next.getName());
                                }));
                            }
                        }));
                // The menu opens only after slot 13 is set, inside the scheduled task, while the
                // max-rank path opens it at once.
                gui.open(player);
            });
        });

        // This returns true even while the balance lookup may still be pending.
        return true;
    }
}
