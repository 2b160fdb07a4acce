/*
 * Turns a chat string into an Adventure Component by rewriting legacy & or § codes as MiniMessage
 * tags, then parsing it all with MiniMessage.
 */
package ua.pelrofen.omnix.utils;

import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class RGBUtil {
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();
    private static final Pattern LEGACY = Pattern.compile("[&§]([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);
    /**
     * Parallel to TAGS: a code's index here picks the tag at the same index, so "c" at index 12
     * becomes "red".
     */
    private static final String CODES = "0123456789abcdefklmnor";
    private static final String[] TAGS = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple",
            "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white",
            "obfuscated", "bold", "strikethrough", "underlined", "italic", "reset"};

    /**
     * Matched letters are lowercased first, so "&C" also finds index 12.
     */
    public static Component format(String text) {
        if (text == null) return Component.empty();
        
        // Convert legacy &/§ codes to MiniMessage tags
        String translated = LEGACY.matcher(text)
                .replaceAll(m -> "<" + TAGS[CODES.indexOf(m.group(1).toLowerCase())] + ">");

        // Deserialize with MiniMessage
        return MINI_MESSAGE.deserialize(translated);
    }
}
