/*
 * Reacts to player clicks made while holding an item. The held stack is resolved to a registered
 * custom item through the manager's hidden tag, and the action is mapped to a right- or left-click
 * trigger type. The effects of every matching trigger whose conditions all pass are then run.
 * Conditions and effects both receive the player and the raw interact event.
 */
package ua.pelrofen.omnix.modules.items.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import ua.pelrofen.omnix.modules.items.api.CustomItem;
import ua.pelrofen.omnix.modules.items.api.ItemTrigger;
import ua.pelrofen.omnix.modules.items.api.TriggerType;
import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class ItemEventListener implements Listener {

    private final CustomItemManager manager;

    public ItemEventListener(CustomItemManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Interactions with an empty hand carry no item, so stop before the manager lookup.
        if (event.getItem() == null) return; // Пустая рука

        // 1. Определяем предмет
        CustomItem customItem = manager.getCustomItemFromStack(event.getItem());
        // A null result covers both an untagged stack and a tag whose id is not registered.
        if (customItem == null) return; // Это ванильный предмет

        Player player = event.getPlayer();

        // 2. Определяем тип нажатия
        TriggerType clickType = null;
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            clickType = TriggerType.RIGHT_CLICK;
        } else if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            clickType = TriggerType.LEFT_CLICK;
        }

        // Any action other than the four click kinds leaves clickType null, and nothing runs.
        if (clickType == null) return;

        // 3. ИЩЕМ ТРИГГЕРЫ
        // Бежим по всем триггерам предмета, которые подходят под наше действие
        for (ItemTrigger trigger : customItem.getTriggers()) {
            // Triggers are independent: an item with two RIGHT_CLICK triggers can fire both on one
            // click, in list order.
            if (trigger.getType() == clickType) {

                // 4. ПРОВЕРЯЕМ УСЛОВИЯ ТРИГГЕРА
                boolean conditionsMet = true;
                // Conditions are combined with AND, and an empty list passes. Checking stops at
                // the first failure, so later conditions are not evaluated.
                for (ItemCondition condition : trigger.getConditions()) {
                    if (!condition.check(player, event)) {
                        conditionsMet = false;
                        break; // Хоть одно условие не прошло - стоп.
                    }
                }

                // 5. ЕСЛИ ВСЁ ОК -> ЗАПУСКАЕМ ЭФФЕКТЫ
                if (conditionsMet) {
                    for (ItemEffect effect : trigger.getEffects()) {
                        // The event is not cancelled here; each effect gets the event and may act
                        // on it itself.
                        effect.execute(player, event);
                    }
                }
            }
        }
    }
}
