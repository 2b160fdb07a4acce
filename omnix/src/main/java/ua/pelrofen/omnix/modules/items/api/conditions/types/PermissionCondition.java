/*
 * Condition that passes only when the player holds the configured permission node; the event is
 * ignored.
 */
package ua.pelrofen.omnix.modules.items.api.conditions.types;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;

public class PermissionCondition implements ItemCondition {
    private final String permission;

    public PermissionCondition(String permission) {
        this.permission = permission;
    }

    @Override
    public String getName() {
        return "Permission (" + permission + ")";
    }

    @Override
    public boolean check(Player player, Event event) {
        // Uses Bukkit's own permission check, so the server's permission setup decides the result.
        return player.hasPermission(permission);
    }
}
