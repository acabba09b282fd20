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
     * Sends nothing unless region-settings.messages-type is ACTIONBAR or CHAT, compared ignoring
     * case. The player must already have an entry in playerBlockCount, because its value is turned
     * into text for %number%.
     */
    public void sendBreakMessage(Player player) {
        if (ConfigHolder.getDefaultConfig("region-settings.messages-type", String.class).equalsIgnoreCase("ACTIONBAR")) {
            String message = Parser.hex(ConfigHolder.getWoodCutterMessages("region-messages.remained").replace("%number%", plugin.playerBlockCount.get(player).toString()));
            plugin.getMessageManager().sendComponentMessageActionbar(player, message);
        } else if (ConfigHolder.getDefaultConfig("region-settings.messages-type", String.class).equalsIgnoreCase("CHAT")) {
            String message = Parser.hex(ConfigHolder.getWoodCutterMessages("region-messages.remained").replace("%number%", plugin.playerBlockCount.get(player).toString()));
            plugin.getMessageManager().sendComponentMessageChat(player, message);
        }
    }

    /**
     * typeMessage and modeEarn take REGION or WORLD and become config paths. Any other value is
     * kept and used as the path itself. The message goes to the action bar or chat as that path
     * says, otherwise nothing is sent.
     */
    public void sendEconomyMessage(Player player, Block block, double amount, String typeMessage, String modeEarn) {

        if (typeMessage.equalsIgnoreCase("REGION")) typeMessage = "region-settings.messages-type";
        else if (typeMessage.equalsIgnoreCase("WORLD")) typeMessage = "world-settings.messages-type";
        if (modeEarn.equalsIgnoreCase("REGION")) modeEarn = "region-messages.earn";
        else if (modeEarn.equalsIgnoreCase("WORLD")) modeEarn = "world-messages.earn";

        // With the VAULT economy the amount uses Vault's own formatting. Otherwise it is plain
        // double text, so 2.5 gives "2.5".
        String amountFormatted = ConfigHolder.getDefaultConfig("woodcutter-settings.economy", String.class).equalsIgnoreCase("VAULT") ? VaultManager.getEconomy().format(amount) : String.valueOf(amount);
        // The lower-cased material name is the lookup key, so OAK_LOG gives "oak_log".
        String blockName = block.getType().name().toLowerCase();
        String woodName = ConfigHolder.getLogsNames(blockName);

        String message = Parser.hex(ConfigHolder.getWoodCutterMessages(modeEarn).replace("%amount%", amountFormatted).replace("%block%", woodName));

        if (ConfigHolder.getDefaultConfig(typeMessage, String.class).equalsIgnoreCase("ACTIONBAR")) {
            plugin.getMessageManager().sendComponentMessageActionbar(player, message);
        } else if (ConfigHolder.getDefaultConfig(typeMessage, String.class).equalsIgnoreCase("CHAT")) {
            plugin.getMessageManager().sendComponentMessageChat(player, message);
        }
    }

    public void sendComponentMessageChat(CommandSender player, String message) {
        Component messageComponent = Component.text(Parser.hex(message));
        player.sendMessage(messageComponent);
    }

    public void sendComponentMessageActionbar(CommandSender player, String message) {
        Component messageComponent = Component.text(Parser.hex(message));
        player.sendActionBar(messageComponent);
    }

    public void sendHoverMessage(CommandSender sender, String message, String hover) {
        Component mainComponent = Component.text(Parser.hex(message));
        Component hoverComponent = Component.text(Parser.hex(hover));
        mainComponent = mainComponent.hoverEvent(HoverEvent.showText(hoverComponent));
        sender.sendMessage(mainComponent);
    }
}
