/*
 * Builds player-facing messages from configured templates and sends them to chat, to the action
 * bar, or as hover text. Break and economy messages fill placeholders in a template, then pick
 * chat or action bar from a messages-type setting. The low-level senders wrap the text in an
 * Adventure Component after passing it through Parser.hex.
 */
package ru.renbenor.lightcutterreborn.UTILS;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.renbenor.lightcutterreborn.APIHolder.Vault.VaultManager;
import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;

public class MessageManager {
    private final Main plugin;

    public MessageManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * The player's entry in playerBlockCount replaces %number%; it must be present, because
     * toString is called on it. A messages-type other than ACTIONBAR or CHAT sends nothing.
     */
    public void sendBreakMessage(Player player) {

        if (ConfigHolder.getDefaultConfig("region-settings.messages-type", String.class).equalsIgnoreCase("ACTIONBAR")) {
            String message = Parser.hex(
                    ConfigHolder.getWoodCutterMessages("region-messages.remained")
                            .replace("%number%", plugin.playerBlockCount.get(player).toString()));
            plugin.getMessageManager().sendComponentMessageActionbar(player, message);
        }
        else if (ConfigHolder.getDefaultConfig("region-settings.messages-type", String.class).equalsIgnoreCase("CHAT")) {
            String message = Parser.hex(
                    ConfigHolder.getWoodCutterMessages("region-messages.remained")
                            .replace("%number%", plugin.playerBlockCount.get(player).toString()));
            plugin.getMessageManager().sendComponentMessageChat(player, message);
        }

    }

    /**
     * typeMessage and modeEarn arrive as REGION or WORLD in any case and are turned into config
     * keys; for example WORLD and world become world-settings.messages-type and
     * world-messages.earn. Any other value is used unchanged as the key.
     */
    public void sendEconomyMessage(Player player, Block block, double amount, String typeMessage, String modeEarn) {

        if (typeMessage.equalsIgnoreCase("REGION")) {
            typeMessage = "region-settings.messages-type";
        } else if (typeMessage.equalsIgnoreCase("WORLD")) {
            typeMessage = "world-settings.messages-type";
        }

        if (modeEarn.equalsIgnoreCase("REGION")) {
            modeEarn = "region-messages.earn";
        } else if (modeEarn.equalsIgnoreCase("WORLD")) {
            modeEarn = "world-messages.earn";
        }

        String amountFormatted;
        // Vault's economy formats the amount in its own currency style; otherwise 12.5 prints as
        // 12.5.
        if (ConfigHolder.getDefaultConfig("woodcutter-settings.economy", String.class).equalsIgnoreCase("VAULT")) {
            amountFormatted = VaultManager.getEconomy().format(amount);
        } else {
            amountFormatted = String.valueOf(amount); // For other plugins, simply display the raw number
        }
        // The enum name is lower-cased, so OAK_LOG looks up oak_log among the configured log
        // names.
        String blockName = block.getType().name().toLowerCase();
        String woodName = ConfigHolder.getLogsNames(blockName);

        String message = Parser.hex(
                ConfigHolder.getWoodCutterMessages(modeEarn)
                        .replace("%amount%", amountFormatted)
                        .replace("%block%", woodName));

        // As with break messages, a type other than ACTIONBAR or CHAT sends nothing.
        if (ConfigHolder.getDefaultConfig(typeMessage, String.class).equalsIgnoreCase("ACTIONBAR")) {
            plugin.getMessageManager().sendComponentMessageActionbar(player, message);
        } else if (ConfigHolder.getDefaultConfig(typeMessage, String.class).equalsIgnoreCase("CHAT")) {
            plugin.getMessageManager().sendComponentMessageChat(player, message);
        }
    }

    public void sendComponentMessageChat(CommandSender player, String message) {
        // The text is run through Parser.hex here as well, so callers that have already converted
        // it pass it through twice.
        Component messageComponent = Component.text(Parser.hex(message));
        player.sendMessage(messageComponent);
    }

    public void sendComponentMessageActionbar(CommandSender player, String message) {
        Component messageComponent = Component.text(Parser.hex(message));
        player.sendActionBar(messageComponent);
    }

    public void sendComponentMessageHover(CommandSender sender, String message, String hover) {
        Component mainComponent = Component.text(Parser.hex(message));
        Component hoverComponent = Component.text(Parser.hex(hover));
        // The hover text appears when the chat line is hovered.
        mainComponent = mainComponent.hoverEvent(HoverEvent.showText(hoverComponent));
        sender.sendMessage(mainComponent);

    }

    /**
     * Thin alias for sendComponentMessageHover.
     */
    public void sendHoverMessage(CommandSender sender, String message, String hover) {
        sendComponentMessageHover(sender, message, hover);
    }
}
