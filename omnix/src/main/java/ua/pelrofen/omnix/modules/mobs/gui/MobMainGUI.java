/*
 * Shows registered custom mobs as spawn-egg buttons in a six-row GUI, plus one button that creates
 * a preset boss. Shift-clicking a mob spawns it at the viewer. Creating a boss registers it with
 * the manager and reopens the menu, which rebuilds the list from the manager's current mobs.
 */
package ua.pelrofen.omnix.modules.mobs.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.mobs.api.CustomMob;
import ua.pelrofen.omnix.modules.mobs.api.MobSkillTrigger;
import ua.pelrofen.omnix.modules.mobs.api.skills.LightningSkill;
import ua.pelrofen.omnix.modules.mobs.managers.CustomMobManager;

public class MobMainGUI {

    private final OmniX plugin;
    private final CustomMobManager manager;

    public MobMainGUI(OmniX plugin, CustomMobManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        // Six rows give slots 0 to 53, and disabled interactions stop the buttons from being
        // taken.
        Gui gui = Gui.gui()
                .title(Component.text("§8Mob Editor (ME)"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Виведення вже створених мобів
        int slot = 0;
        for(Map.Entry<String, CustomMob> entry : manager.getRegisteredMobs().entrySet()) {
            CustomMob mob = entry.getValue();
            // Slot 49 is skipped so listed mobs never take the create button's slot, which is
            // filled afterwards. For example, the first 49 mobs fill slots 0 to 48 and the 50th
            // goes to slot 50.
            if (slot == 49) slot++; // слот кнопки створення
            // At most 53 mobs fit (54 slots minus the button); later ones are not shown.
            if (slot >= 54) break;
            
            gui.setItem(slot++, ItemBuilder.from(Material.ZOMBIE_SPAWN_EGG)
                    .name(Component.text("§c" + mob.getDisplayName()))
                    .lore(Component.text("§7ID: " + mob.getId()), 
                          Component.text("§7HP: " + mob.getMaxHealth()), 
                          Component.text(""), 
                          Component.text("§aШифт-Клік щоб заспавнити"))
                    .asGuiItem(event -> {
                        if (event.isShiftClick()) {
                            // The mob spawns at the clicking player's location at click time.
                            manager.spawnMob(mob, player.getLocation());
                            player.sendMessage("§aМоб " + mob.getId() + " заспавнений!");
                        } else {
                            player.sendMessage("§aРедактор характеристик моба в розробці.");
                        }
                    }));
        }

        // Кнопка створення моба
        gui.setItem(49, ItemBuilder.from(Material.EMERALD_BLOCK)
                .name(Component.text("§aСтворити Нового Боса"))
                .asGuiItem(event -> {
                    // The id is one more than the current count: with 3 mobs registered it is
                    // "boss_4".
                    String newId = "boss_" + (manager.getRegisteredMobs().size() + 1);
                    CustomMob newMob = new CustomMob(newId, EntityType.ZOMBIE, "§cКастомний Зомбі");
                    newMob.setMaxHealth(100.0);
                    newMob.addSkill(MobSkillTrigger.ON_ATTACK, new LightningSkill()); // навичка блискавки!
                    manager.registerMob(newMob);
                    // Reopening builds a new Gui, so the new boss appears in the list.
                    open(player); // Перезавантажуємо GUI
                    player.sendMessage("§aБос " + newId + " створено (Навичка: Блискавка при атаці)!");
                }));

        gui.open(player);
    }
}
