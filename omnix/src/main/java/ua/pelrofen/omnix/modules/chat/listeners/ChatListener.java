/*
 * Loads each joining player's language. For every chat message that no earlier handler cancelled,
 * it takes recipients who chose a language out of the normal broadcast and sends each of them a
 * translated copy. Recipients whose language is "none" stay in the event and get the message
 * unchanged.
 */
package ua.pelrofen.omnix.modules.chat.listeners;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.chat.ChatManager;

public class ChatListener implements Listener {

    private final OmniX plugin;
    private final ChatManager manager;

    public ChatListener(OmniX plugin, ChatManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        manager.loadLanguage(event.getPlayer().getUniqueId());
    }

    // Після мутів/в'язниці: скасований чат не перекладаємо
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Holds one translation per target language for this message. For example, ten recipients
        // sharing one language cost a single request.
        Map<String, String> translations = new HashMap<>();
        Iterator<Player> it = event.getRecipients().iterator();
        while (it.hasNext()) {
            Player recipient = it.next();
            String lang = manager.getLanguage(recipient.getUniqueId());
            if (lang.equals("none")) {
                continue;
            }
            // Removing through the iterator avoids a ConcurrentModificationException and keeps the
            // server from also sending this recipient the original.
            it.remove();
            String text = translations.computeIfAbsent(lang, l -> manager.translate(event.getMessage(), l));
            // The event format has two %s slots, for the sender's display name and the message.
            // Filling it by hand makes the translated line look like a normal chat line.
            recipient.sendMessage(String.format(event.getFormat(), player.getDisplayName(), text));
        }
    }
}
