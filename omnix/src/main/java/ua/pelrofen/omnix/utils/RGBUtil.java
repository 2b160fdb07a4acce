package ua.pelrofen.omnix.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class RGBUtil {
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    public static Component format(String text) {
        if (text == null) return Component.empty();
        
        // Convert legacy & color codes to section signs
        String translated = text.replace("&", "§");

        // Deserialize with MiniMessage
        return MINI_MESSAGE.deserialize(translated);
    }
}
