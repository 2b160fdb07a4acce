/*
 * Builds and opens the top-level admin menu. The menu is a locked five-row chest GUI with one
 * button per plugin area, and each button opens that area's own editor GUI or sends a chat note.
 * Module buttons ask the plugin's module manager for their module when clicked, not when the menu
 * is built. A module that is not loaded therefore leaves its button without effect, and only the
 * items button reports this. Every call to open builds a new Gui instance, so no state is shared
 * between viewers or between openings.
 */
package ua.pelrofen.omnix.gui;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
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
import ua.pelrofen.omnix.utils.RGBUtil;

public class MainMenuGUI {

    /**
     * Used to reach the module manager and passed on to every sub-menu opened from the buttons.
     */
    private final OmniX plugin;

    public MainMenuGUI(OmniX plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        // Five rows give slots 0 to 44, and slot / 9 is the zero-based row: 11, 13 and 15 sit in
        // row 1, 29, 31 and 33 in row 3, and 40 in row 4 (for example 29 / 9 = 3, column 29 % 9 =
        // 2). Disabling all interactions stops viewers from taking or moving the button items, so
        // clicks only run the handlers below.
        Gui gui = Gui.gui()
                .title(RGBUtil.format("<gradient:#00ff88:#00bfff>Omni X - Головне Меню</gradient>"))
                .rows(5)
                .disableAllInteractions()
                .create();

        // Кнопки
        gui.setItem(11, ItemBuilder.from(Material.COMPASS)
                .name(RGBUtil.format("<gradient:#ff0055:#ff9900>Налаштування (Settings)</gradient>"))
                .lore(RGBUtil.format("§7Керування конфігурацією"), RGBUtil.format("§7та модулями плагіна."))
                .asGuiItem(event -> {
                    player.sendMessage(
                            RGBUtil.format("<gradient:#00ff88:#00bfff>Відкриття Налаштувань...</gradient>"));
                    // The settings button is the only one that opens its menu without a module
                    // lookup; SettingsGUI receives just the plugin.
                    new SettingsGUI(plugin).open(player);
                }));

        gui.setItem(13, ItemBuilder.from(Material.DIAMOND_SWORD)
                .name(RGBUtil.format("<gradient:#e6b800:#ffff66>Custom Items</gradient>"))
                .lore(RGBUtil.format("§7Створення предметів з"), RGBUtil.format("§7кастомними тригерами та ефектами."))
                .asGuiItem(event -> {
                    // The lookup runs on every click, so the button reflects whether the items
                    // module is loaded at that moment. The GUI receives the module's item manager
                    // rather than the module itself.
                    ItemsModule itemsModule = plugin.getModuleManager()
                            .getModule(ItemsModule.class);
                    if (itemsModule != null) {
                        new ItemsMainGUI(plugin, itemsModule.getItemManager())
                                .open(player);
                    } else {
                        // This is the only button that tells the player its module is missing; the
                        // buttons below do nothing in that case.
                        player.sendMessage("§cМодуль Items не завантажено!");
                    }
                }));

        gui.setItem(15, ItemBuilder.from(Material.ENCHANTED_BOOK)
                .name(RGBUtil.format("<gradient:#ff33cc:#ff99ff>Custom Enchants (ENE)</gradient>"))
                .lore(RGBUtil.format("§7Створення чарів: Бур,"), RGBUtil.format("§7Магнетизм, тощо."))
                .asGuiItem(event -> {
                    EnchantsModule mod = plugin.getModuleManager()
                            .getModule(EnchantsModule.class);
                    // A null result means the enchants module is not loaded, and the click is then
                    // ignored without a message.
                    if (mod != null) {
                        new EnchantsMainGUI(plugin, mod.getEnchantManager())
                                .open(player);
                    }
                }));

        gui.setItem(29, ItemBuilder.from(Material.FURNACE)
                .name(RGBUtil.format("<gradient:#ff9900:#ffcc00>Block Editor (BE)</gradient>"))
                .lore(RGBUtil.format("§7Створення кастомних"), RGBUtil.format("§7блоків та механізмів."))
                .asGuiItem(event -> {
                    BlocksModule mod = plugin.getModuleManager()
                            .getModule(BlocksModule.class);
                    if (mod != null) {
                        // Same pattern as above: the block editor gets the blocks module's block
                        // manager, or nothing happens if the module is absent.
                        new BlocksMainGUI(plugin, mod.getBlockManager()).open(player);
                    }
                }));

        gui.setItem(31, ItemBuilder.from(Material.ZOMBIE_HEAD)
                .name(RGBUtil.format("<gradient:#cc0000:#ff3333>Mob Editor (ME)</gradient>"))
                .lore(RGBUtil.format("§7Створення кастомних"), RGBUtil.format("§7мобів та босів (скіли)."))
                .asGuiItem(event -> {
                    MobsModule mod = plugin.getModuleManager()
                            .getModule(MobsModule.class);
                    if (mod != null) {
                        // MobMainGUI receives the mob manager and lists the mobs registered in it.
                        new MobMainGUI(plugin, mod.getMobManager()).open(player);
                    }
                }));

        gui.setItem(33, ItemBuilder.from(Material.FIREWORK_ROCKET)
                .name(RGBUtil.format("<gradient:#9900cc:#cc66ff>Event Editor (EVE)</gradient>"))
                .lore(RGBUtil.format("§7Створення глобальних"), RGBUtil.format("§7івентів (Метеорити, Боси)."))
                .asGuiItem(event -> {
                    EventModule mod = plugin.getModuleManager()
                            .getModule(EventModule.class);
                    if (mod != null) {
                        // The event editor gets the event module's event manager; an absent module
                        // again leaves the click without effect.
                        new EventMainGUI(plugin, mod.getEventManager()).open(player);
                    }
                }));

        gui.setItem(40, ItemBuilder.from(Material.PAINTING)
                .name(RGBUtil.format("<gradient:#33cc33:#99ff99>Resource Pack (Self-Host)</gradient>"))
                .lore(RGBUtil.format("§7Вбудований HTTP сервер,"), RGBUtil.format("§7порт: 8080. Змінює текстури."))
                .asGuiItem(event -> {
                    // This button only sends instructions in chat; it opens no GUI and starts
                    // nothing.
                    player.sendMessage(
                            "§eПокладіть pack.zip у папку OmniX/resourcepack і він автоматично роздаватиметься гравцям.");
                }));

        // The menu is opened last, after every slot is filled, so the viewer never sees a partly
        // built menu.
        gui.open(player);
    }
}
