/*
 * Keeps the Vault Economy service in a static field so payouts and messages can reach it without
 * an instance. loadVault must run before getEconomy is used, and it hooks only when
 * woodcutter-settings.economy is VAULT, in any case.
 */
package ru.renbenor.lightcutterreborn.APIHolder.Vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.UTILS.Parser;

public class VaultManager {

    private static Economy economy;

    /**
     * With the VAULT economy, takes the Economy that the services manager provides. Without Vault or an
     * economy, this logs it and disables the plugin.
     */
    public static void loadVault() {
        if (!ConfigHolder.getDefaultConfig("woodcutter-settings.economy", String.class).equalsIgnoreCase("VAULT")) {
            // Any other economy setting leaves the field null and never queries the services
            // manager.
            return;
        }
        RegisteredServiceProvider<Economy> provider = Bukkit.getPluginManager().isPluginEnabled("Vault") ? Bukkit.getServicesManager().getRegistration(Economy.class) : null;
        if (provider == null) {
            Parser.getConsoleLogger("[LightCutter] &fThere is no Vault or economy plugin on your server!");
            Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
            return;
        }
        economy = provider.getProvider();
        Parser.getConsoleLogger("[LightCutter] &fVault economy hooked");
    }

    public static Economy getEconomy() {
        // Null until loadVault has found a provider.
        return economy;
    }
}
