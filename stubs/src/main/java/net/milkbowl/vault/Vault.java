// Stand-in of Vault for the stand-in host: the installed plug-in, which registers an in-memory economy, as an
// economy plug-in beside Vault would.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    @Override
    public void onEnable() {
        Map<UUID, Double> balances = new HashMap<>();
        getServer().getServicesManager().register(Economy.class, new Economy() {
            @Override
            public void depositPlayer(OfflinePlayer player, double amount) {
                balances.merge(player.getUniqueId(), amount, Double::sum);
            }

            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0d);
            }

            @Override
            public String format(double amount) {
                return String.format(Locale.ROOT, "$%.2f", amount);
            }
        }, this);
    }
}
