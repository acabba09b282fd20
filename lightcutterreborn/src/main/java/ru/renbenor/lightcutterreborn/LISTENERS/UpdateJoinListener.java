/*
 * When a player joins, starts the Updater's per-player check only for operators or holders of
 * lightcutter.notify; other players trigger nothing.
 */
package ru.renbenor.lightcutterreborn.LISTENERS;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.renbenor.lightcutterreborn.UTILS.Updater;

public class UpdateJoinListener implements Listener {
    @EventHandler
    public void onJoinPlayer(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if(player.isOp() || player.hasPermission("lightcutter.notify")) Updater.startUpdater_Player(event.getPlayer());

    }
}
