/*
 * Runs plugin startup and shutdown. StartPluginMessage hooks the economy, and in REGION mode opens
 * the database through loadDatabase and fills the plugin's working regions from it, then loads
 * disabled worlds and logs a banner. StopPluginMessage clears the shared caches and closes the
 * database. Startup relies on loadDatabase disabling the plugin on failure, which it detects
 * through isEnabled before querying.
 */
package ru.renbenor.lightcutterreborn.UTILS;

import java.sql.SQLException;
import java.util.List;

import org.bukkit.Bukkit;

import ru.renbenor.lightcutterreborn.APIHolder.PlayerPoints.PPManager;
import ru.renbenor.lightcutterreborn.APIHolder.Vault.VaultManager;
import ru.renbenor.lightcutterreborn.APIHolder.WorldGuard.Holder;
import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.DATA.Database.MySQL;
import ru.renbenor.lightcutterreborn.DATA.Database.SQLite;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.Metrics;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class Initiators {

    /**
     * Vault is loaded first, or PlayerPoints checked. The mode must equal "REGION" exactly, case
     * included, before the database and regions load.
     */
    public static void StartPluginMessage() {

        // loadVault runs for every economy setting, not only VAULT.
        VaultManager.loadVault();
        if (ConfigHolder.getDefaultConfig("woodcutter-settings.economy", String.class).equalsIgnoreCase("PLAYERPOINTS")) {
            PPManager.CheckPlayerPoints();
        }

        if (ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class).equals("REGION")) {

            // Holder.getWorldGuard() is dereferenced here, so REGION mode needs it to return a
            // plugin.
            Bukkit.getServer().getConsoleSender().sendMessage("[LightCutter] WorldGuard " + Holder.getWorldGuard().getDescription().getVersion() + " loaded");
            loadDatabase();
            // loadDatabase disables the plugin when it cannot connect; startup ends there.
            if (!Main.getInstance().isEnabled()) return;
            try {
                // A query failure is rethrown unchecked, so startup stops before disabled worlds,
                // the banner and metrics.
                List<String> regions = Main.getInstance().getDatabase().getRegions();
                Main.getInstance().workingRegions.addAll(regions);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

            Parser.getConsoleLogger("[LightCutter] Regions " + Main.getInstance().workingRegions.toString() + " successfully loaded");

        }

        // Disabled worlds are read in every mode, outside the REGION branch.
        Main.getInstance().disabledWorlds.addAll(Main.getInstance().getConfig().getStringList("main-settings.disabled-worlds"));

        Parser.getConsoleLogger("");
        Parser.getConsoleLogger("&c » &fLightCutter enabled");
        Parser.getConsoleLogger("&c » &fVersion: " + Main.getInstance().getDescription().getVersion());

        Updater.startUpdater_Console();

        Parser.getConsoleLogger("&c » &fAuthor: exampledev");
        Parser.getConsoleLogger("");

        // bStats plugin id
        new Metrics(Main.getInstance(), 0);


    }

    /**
     * Chooses the backend by Database.storage, ignoring case: sqlite uses only base, while mysql
     * uses host, base, user and password. Any other value, including a missing one, which
     * equalsIgnoreCase treats as no match, disables the plugin. The new database is stored on the
     * plugin before connecting, so it stays set even when connecting fails.
     */
    public static void loadDatabase() {
        String storage = Main.getInstance().getConfig().getString("Database.storage");
        String host = Main.getInstance().getConfig().getString("Database.host");
        String base = Main.getInstance().getConfig().getString("Database.base");
        String user = Main.getInstance().getConfig().getString("Database.user");
        String password = Main.getInstance().getConfig().getString("Database.password");

        if ("sqlite".equalsIgnoreCase(storage)) {
            Main.getInstance().database = new SQLite(Main.getInstance(), base);
            try {
                // The table is created only after a successful connect; either step failing lands
                // in the catch and disables the plugin.
                Main.getInstance().database.connect();
                Main.getInstance().database.createTableRegions();

                Parser.getConsoleLogger("[LightCutter] &fConnect to SQLite...");
            } catch (SQLException e) {
                e.printStackTrace();
                Parser.getConsoleLogger("[LightCutter] &fFailed to connect to the H2 database");
                Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
            }
        } else if ("mysql".equalsIgnoreCase(storage)) {
            Main.getInstance().database = new MySQL(Main.getInstance(), host, base, user, password);
            try {
                Main.getInstance().database.connect();
                Main.getInstance().database.createTableRegions();
                Parser.getConsoleLogger("[LightCutter] &fConnect to MySQL...");

            } catch (SQLException e) {
                e.printStackTrace();
                Parser.getConsoleLogger("[LightCutter] &fFailed to connect to the MySQL database");
                Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
            }
        } else {
            Parser.getConsoleLogger("[LightCutter] &fUnknown database storage type: " + storage);
            Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
        }
    }

    /**
     * Caches are cleared before the database is closed, and the banner is printed even if
     * disconnecting fails, since that failure is only printed.
     */
    public static void StopPluginMessage() {

        // Clear Cache
        Main.getInstance().playerCooldown.clear();
        Main.getInstance().playerBlockCount.clear();
        TreeHolder.blocksToRestore.clear();
        TreeHolder.scannedBlocks.clear();
        Main.getInstance().disabledWorlds.clear();
        Main.getInstance().workingRegions.clear();

        // Disconnect from the database
        if (Main.getInstance().database != null) {
            try {
                Main.getInstance().database.disconnect();
                Parser.getConsoleLogger("[LightCutter] &fDatabase disconnected");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // These lines use section-sign colour codes directly instead of going through Parser.
        Bukkit.getServer().getConsoleSender().sendMessage("§c");
        Bukkit.getServer().getConsoleSender().sendMessage("§c » §fLightCutter " + Main.getInstance().getDescription().getVersion() + " disabled");
        Bukkit.getServer().getConsoleSender().sendMessage("§c");

    }
}
