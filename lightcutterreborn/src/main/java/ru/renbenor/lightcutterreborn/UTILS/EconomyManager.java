package ru.renbenor.lightcutterreborn.UTILS;

import java.sql.SQLException;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import ru.renbenor.lightcutterreborn.APIHolder.PlayerPoints.PPManager;
import ru.renbenor.lightcutterreborn.APIHolder.Vault.VaultManager;
import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;

public class EconomyManager {
    private final Main plugin;

    public EconomyManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Pays the region's earn from the database.
     */
    public void depositWithRegion(Player player, Block block, String region) {
        try {
            deposit(player, block, plugin.getDatabase().getRegion(region).getEarn(), "REGION");
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pays world-settings.costs.<log>, keyed by the lower-case material name such as oak_log.
     */
    public void depositWithoutRegion(Player player, Block block) {
        deposit(player, block, ConfigHolder.getDefaultConfig("world-settings.costs." + block.getType().name().toLowerCase(), Double.class), "WORLD");
    }

    /**
     * PlayerPoints takes whole points, so the amount is cut to an int there; any other economy is Vault.
     */
    private void deposit(Player player, Block block, double amount, String mode) {
        if (ConfigHolder.getDefaultConfig("woodcutter-settings.economy", String.class).equalsIgnoreCase("PLAYERPOINTS")) {
            PPManager.getAPI().give(player.getUniqueId(), (int) amount);
        } else {
            VaultManager.getEconomy().depositPlayer(player, amount);
        }
        plugin.getMessageManager().sendEconomyMessage(player, block, amount, mode, mode);
    }
}
