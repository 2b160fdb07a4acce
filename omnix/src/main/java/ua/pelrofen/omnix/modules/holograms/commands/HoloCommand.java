/*
 * Handles the holo command for players with the omnix.holograms.admin permission. It dispatches on
 * the first argument to create, delete or edit a hologram, add or remove a line, or open the
 * settings GUI. Line edits call saveHologram and then redraw a chat editor. sendEditor builds
 * clickable chat components that run or suggest the addline, removeline and settings subcommands
 * themselves. Every branch returns true, so the server never prints the command's usage text, even
 * on a wrong argument count.
 */
package ua.pelrofen.omnix.modules.holograms.commands;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.holograms.Hologram;
import ua.pelrofen.omnix.modules.holograms.HologramManager;
import ua.pelrofen.omnix.modules.holograms.gui.HoloSettingsGUI;

public class HoloCommand implements CommandExecutor {
    private final OmniX plugin;
    private final HologramManager manager;

    public HoloCommand(OmniX plugin, HologramManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console get no reply.
        if (!(sender instanceof Player player)) return true;
        if (!player.hasPermission("omnix.holograms.admin")) {
            player.sendMessage("§cНемає прав.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§e/holo create <name> <text>");
            player.sendMessage("§e/holo edit <name>");
            player.sendMessage("§e/holo delete <name>");
            return true;
        }

        String action = args[0].toLowerCase();

        if (action.equals("create") && args.length >= 3) {
            String id = args[1];
            if (manager.getHologram(id) != null) { player.sendMessage("§cГолограма вже існує!"); return true; }
            // Everything after the name becomes one line; for example, "/holo create spawn Hello
            // world" makes hologram "spawn" at the player's position with the single line "Hello
            // world".
            String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            manager.createHologram(id, player.getLocation(), List.of(text));
            player.sendMessage("§aГолограму " + id + " створено!");
            return true;
        }

        // Reports success even for an unknown id, since deleteHologram ignores ids it does not
        // hold.
        if (action.equals("delete") && args.length == 2) {
            manager.deleteHologram(args[1]);
            player.sendMessage("§aГолограму видалено.");
            return true;
        }

        if (action.equals("addline") && args.length >= 3) {
            Hologram holo = manager.getHologram(args[1]);
            // Unknown ids are ignored without a message.
            if (holo == null) return true;
            String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            holo.addLine(text);
            manager.saveHologram(holo);
            sendEditor(player, holo); // Оновлюємо інтерфейс
            return true;
        }

        if (action.equals("removeline") && args.length == 3) {
            Hologram holo = manager.getHologram(args[1]);
            if (holo == null) return true;
            try {
                // The index is zero-based, matching what the editor's remove button sends; a
                // non-numeric value is swallowed with no reply.
                holo.removeLine(Integer.parseInt(args[2]));
                manager.saveHologram(holo);
                sendEditor(player, holo);
            } catch (NumberFormatException e) { }
            return true;
        }

        if (action.equals("edit") && args.length == 2) {
            Hologram holo = manager.getHologram(args[1]);
            if (holo == null) { player.sendMessage("§cГолограму не знайдено."); return true; }
            sendEditor(player, holo);
            return true;
        }

        if (action.equals("settings") && args.length == 2) {
            Hologram holo = manager.getHologram(args[1]);
            if (holo != null) {
                new HoloSettingsGUI(plugin, manager, holo).open(player);
            }
            return true;
        }

        // Unknown actions and wrong argument counts end here with no message.
        return true;
    }

    private void sendEditor(Player player, Hologram holo) {
        player.sendMessage("");
        player.sendMessage(Component.text("=== Редактор Голограми: " + holo.getId() + " ===")
                .color(NamedTextColor.GOLD).decorate(TextDecoration.BOLD));

        List<String> lines = holo.getLines();
        for (int i = 0; i < lines.size(); i++) {
            Component lineNum = Component.text((i + 1) + ". ").color(NamedTextColor.GRAY);
            // Section signs are shown as ampersands so formatting codes appear as text instead of
            // recolouring the line.
            Component lineText = Component.text(lines.get(i).replace("§", "&")).color(NamedTextColor.WHITE);
            Component removeBtn = Component.text(" [❌]").color(NamedTextColor.RED)
                    .hoverEvent(HoverEvent.showText(Component.text("Видалити лінію")))
                    .clickEvent(ClickEvent.runCommand("/holo removeline " + holo.getId() + " " + i));
            player.sendMessage(lineNum.append(lineText).append(removeBtn));
        }

        // The leading newline puts the buttons on their own line below the list.
        Component addBtn = Component.text("\n[+] Додати лінію").color(NamedTextColor.GREEN).decorate(TextDecoration.BOLD)
                .hoverEvent(HoverEvent.showText(Component.text("Натисніть щоб скопіювати команду")))
                .clickEvent(ClickEvent.suggestCommand("/holo addline " + holo.getId() + " "));

        Component settingsBtn = Component.text(" | <Редагувати> (Налаштування)").color(NamedTextColor.YELLOW).decorate(TextDecoration.BOLD)
                .hoverEvent(HoverEvent.showText(Component.text("Відкрити GUI налаштувань")))
                .clickEvent(ClickEvent.runCommand("/holo settings " + holo.getId()));

        player.sendMessage(addBtn.append(settingsBtn));
        player.sendMessage("");
    }
}
