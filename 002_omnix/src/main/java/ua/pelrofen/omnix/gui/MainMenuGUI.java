package ua.pelrofen.omnix.gui;

import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.blocks.BlocksModule;
import ua.pelrofen.omnix.modules.blocks.gui.BlocksMainGUI;
import ua.pelrofen.omnix.modules.enchants.EnchantsModule;
import ua.pelrofen.omnix.modules.enchants.gui.EnchantsMainGUI;
import ua.pelrofen.omnix.modules.events.EventModule;
import ua.pelrofen.omnix.modules.events.gui.EventMainGUI;
import ua.pelrofen.omnix.modules.items.ItemsModule;
import ua.pelrofen.omnix.modules.items.gui.ItemsMainGUI;
import ua.pelrofen.omnix.modules.mobs.MobsModule;
import ua.pelrofen.omnix.modules.mobs.gui.MobMainGUI;

public class MainMenuGUI {
    private final OmniX plugin;

    public MainMenuGUI(OmniX plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Omni X - Головне Меню"))
                .rows(5)
                .disableAllInteractions()
                .create();

        // Essentials Button
        gui.setItem(11, ItemBuilder.from(Material.COMPASS)
                .name(Component.text("§bEssentials"))
                .lore(Component.text("§7Налаштування базових"), Component.text("§7команд: спавн, доми."))
                .asGuiItem(event -> {
                    player.sendMessage("§aВідкриття Essentials GUI...");
                }));

        // Items Button
        gui.setItem(13, ItemBuilder.from(Material.DIAMOND_SWORD)
                .name(Component.text("§eCustom Items"))
                .lore(Component.text("§7Створення предметів з"), Component.text("§7кастомними тригерами та ефектами."))
                .asGuiItem(event -> {
                    ItemsModule itemsModule = plugin.getModuleManager().getModule(ItemsModule.class);
                    if (itemsModule != null) {
                        new ItemsMainGUI(plugin, itemsModule.getItemManager()).open(player);
                    } else {
                        player.sendMessage("§cМодуль Items не завантажено!");
                    }
                }));
                
        // Enchants Button
        gui.setItem(15, ItemBuilder.from(Material.ENCHANTED_BOOK)
                .name(Component.text("§dCustom Enchants (ENE)"))
                .lore(Component.text("§7Створення чарів: Бур,"), Component.text("§7Магнетизм, тощо."))
                .asGuiItem(event -> {
                    EnchantsModule mod = plugin.getModuleManager().getModule(EnchantsModule.class);
                    if (mod != null) new EnchantsMainGUI(plugin, mod.getEnchantManager()).open(player);
                }));

        // Block Editor (BE)
        gui.setItem(29, ItemBuilder.from(Material.FURNACE)
                .name(Component.text("§6Block Editor (BE)"))
                .lore(Component.text("§7Створення кастомних"), Component.text("§7блоків та механізмів."))
                .asGuiItem(event -> {
                    BlocksModule mod = plugin.getModuleManager().getModule(BlocksModule.class);
                    if (mod != null) new BlocksMainGUI(plugin, mod.getBlockManager()).open(player);
                }));
                
        // Mob Editor (ME)
        gui.setItem(31, ItemBuilder.from(Material.ZOMBIE_HEAD)
                .name(Component.text("§cMob Editor (ME)"))
                .lore(Component.text("§7Створення кастомних"), Component.text("§7мобів та босів (скіли)."))
                .asGuiItem(event -> {
                    MobsModule mod = plugin.getModuleManager().getModule(MobsModule.class);
                    if (mod != null) new MobMainGUI(plugin, mod.getMobManager()).open(player);
                }));

        // Event Editor (EVE)
        gui.setItem(33, ItemBuilder.from(Material.FIREWORK_ROCKET)
                .name(Component.text("§5Event Editor (EVE)"))
                .lore(Component.text("§7Створення глобальних"), Component.text("§7івентів (Метеорити, Боси)."))
                .asGuiItem(event -> {
                    EventModule mod = plugin.getModuleManager().getModule(EventModule.class);
                    if (mod != null) new EventMainGUI(plugin, mod.getEventManager()).open(player);
                }));
                
        // Resource Pack Server Info
        gui.setItem(40, ItemBuilder.from(Material.PAINTING)
                .name(Component.text("§aResource Pack (Self-Host)"))
                .lore(Component.text("§7Вбудований HTTP сервер,"), Component.text("§7порт: 8080. Змінює текстури."))
                .asGuiItem(event -> {
                    player.sendMessage("§eПокладіть pack.zip у папку OmniX/resourcepack і він автоматично роздаватиметься гравцям.");
                }));

        gui.open(player);
    }
}
