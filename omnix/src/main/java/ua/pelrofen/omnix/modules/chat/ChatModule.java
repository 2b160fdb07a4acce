/*
 * Sets up chat language handling on enable: one ChatManager is created and shared by the /lang
 * executor and the chat listener. loadLanguage is called for each player already online at that
 * moment.
 */
package ua.pelrofen.omnix.modules.chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.chat.commands.ChatCommand;
import ua.pelrofen.omnix.modules.chat.listeners.ChatListener;

public class ChatModule extends OmniXModule {

    private ChatManager chatManager;

    public ChatModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Chat";
    }

    @Override
    public void onEnable() {
        this.chatManager = new ChatManager(plugin);

        // Завантажуємо мови для онлайн-гравців
        for (Player p : Bukkit.getOnlinePlayers()) {
            chatManager.loadLanguage(p.getUniqueId());
        }

        // Реєструємо команду
        ChatCommand executor = new ChatCommand(chatManager);
        // getCommand returns null when lang is not declared in the plugin description, so the
        // executor is attached only if the command exists.
        if (plugin.getCommand("lang") != null) {
            plugin.getCommand("lang").setExecutor(executor);
        }

        // Реєструємо слухачів
        plugin.getServer().getPluginManager().registerEvents(new ChatListener(plugin, chatManager), plugin);
    }

    @Override
    public void onDisable() {
    }
}
