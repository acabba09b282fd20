/*
 * Holds material tests for logs and leaves, a player-state gate, and two helpers that change an
 * event according to config flags.
 */
package ru.renbenor.lightcutterreborn.UTILS;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockBreakEvent;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;

public class Checkers {
    private final Main plugin;

    public Checkers(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Only the six listed log materials count; any other Material returns false, and the leaves
     * test below works the same way.
     */
    public boolean isWood(Material wood) {
        return switch (wood) {
            case BIRCH_LOG, OAK_LOG, SPRUCE_LOG, DARK_OAK_LOG, ACACIA_LOG, JUNGLE_LOG -> true;
            default -> false;
        };
    }

    public boolean isLeaves(Material leaf) {
        return switch (leaf) {
            case BIRCH_LEAVES, OAK_LEAVES, SPRUCE_LEAVES, DARK_OAK_LEAVES, ACACIA_LEAVES, JUNGLE_LEAVES -> true;
            default -> false;
        };
    }

    /**
     * Returns false only when the player lacks lightcutter.modes.bypass and breaking-in-modes is
     * on; the checks then run in order, so a flying creative player gets only the not-survival
     * message.
     */
    public boolean Modes(Player player) {
        if (
                !player.hasPermission("lightcutter.modes.bypass") &&
                        ConfigHolder.getDefaultConfig("woodcutter-settings.breaking-in-modes", Boolean.class)
        ) {
            if (player.getGameMode() != GameMode.SURVIVAL) {
                // An empty configured message suppresses the notification, but the check still
                // fails.
                if (!ConfigHolder.getNotificationMessages("modes.not-survival").equals(""))
                    player.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("modes.not-survival")));
                return false;
            } else if (player.getAllowFlight()) {
                if (!ConfigHolder.getNotificationMessages("modes.is-flying").equals(""))
                    player.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("modes.is-flying")));
                return false;
            } else if (player.isInvisible()) {
                if (!ConfigHolder.getNotificationMessages("modes.is-invisible").equals(""))
                    player.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("modes.is-invisible")));
                return false;
            }

        }
        return true;
    }

    /**
     * Returns false in both branches; its effect is cancelling the event when the cancellable flag
     * is true.
     */
    public boolean checkCancellable(Cancellable event) {
        if (ConfigHolder.getDefaultConfig("cancellable", Boolean.class)) {
            event.setCancelled(true);
            return false;
        }

        return false;
    }

    /**
     * Likewise always returns false; with allow-drop true it switches the event's item drops off.
     */
    public boolean checkDrops(BlockBreakEvent event) {
        if (ConfigHolder.getDefaultConfig("allow-drop", Boolean.class)) {
            event.setDropItems(false);
            return false;
        }

        return false;
    }
}
