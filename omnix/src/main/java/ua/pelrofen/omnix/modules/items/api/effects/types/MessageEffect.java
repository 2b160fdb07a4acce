/*
 * Sends the player a stored message after placeholder parsing and colour-code conversion.
 */
package ua.pelrofen.omnix.modules.items.api.effects.types;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;
import ua.pelrofen.omnix.utils.PAPIUtil;

public class MessageEffect implements ItemEffect {
    private final String message;

    public MessageEffect(String message) {
        this.message = message;
    }

    @Override
    public String getName() {
        return "Message";
    }

    @Override
    public void execute(Player player, Event event) {
        // Парсимо плейсхолдери і кольори
        String parsedMsg = PAPIUtil.parse(player, message);
        // Placeholders are parsed before & becomes §, so any & in the text, including inside
        // resolved values, turns into a colour code; the leading §r resets earlier formatting.
        player.sendMessage("§r" + parsedMsg.replace("&", "§"));
    }
}
