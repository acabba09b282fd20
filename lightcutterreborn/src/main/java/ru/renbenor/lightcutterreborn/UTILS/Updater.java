/*
 * Checks a public SpigotMC endpoint for the newest published version of the plugin and tells the
 * server console or a given player when it is newer than the installed one. Both static entry
 * points first read a config flag, build an Updater and call checkForUpdates. That call fetches
 * the published version over the network on the calling thread and stores it in the shared static
 * LatestVersion, which the messages then print. Any exception from the check is logged as a
 * warning with its stack trace and not passed on.
 */
package ru.renbenor.lightcutterreborn.UTILS;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.renbenor.lightcutterreborn.Main;

public class Updater {
    private static final int projectNum = 105582;
    private URL checkURL;
    /**
     * Page link shown to users in notifications; the update check itself uses checkURL.
     */
    private static final String resourceURL = "https://www.spigotmc.org/resources/" + projectNum;
    /**
     * Read when the class loads, so Main.getInstance() must already return the running plugin at
     * that point.
     */
    private static final String CurrentVersion = Main.getInstance().getDescription().getVersion();
    /**
     * Starts as the installed version and is overwritten by every check; shared by all Updater
     * instances.
     */
    private static String LatestVersion = Main.getInstance().getDescription().getVersion();
    private final Main plugin;

    public Updater(Main plugin) {
        this.plugin = plugin;
        try {
            this.checkURL = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + projectNum);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    // Compares the installed and published versions part by part, including "-" suffix tags
    public boolean checkForUpdates() throws Exception {
        URLConnection con = this.checkURL.openConnection();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            // Only the first line of the response is used as the published version string.
            LatestVersion = reader.readLine();
        }
        String[] currentVersionParts = plugin.getDescription().getVersion().split("\\.");
        String[] latestVersionParts = LatestVersion.split("\\.");

        // Compares numeric parts up to the shorter length; for example, installed 1.2 against
        // published 1.2.1 compares 1 and 2, finds both equal, and the length check below returns
        // true.
        for (int i = 0; i < Math.min(currentVersionParts.length, latestVersionParts.length); i++) {
            String currentPartStr = currentVersionParts[i];
            String latestPartStr = latestVersionParts[i];
            String[] currentPartSplit = currentPartStr.split("-");
            String[] latestPartSplit = latestPartStr.split("-");
            // The part before any "-" must be an integer, otherwise NumberFormatException reaches
            // the caller.
            int currentPart = Integer.parseInt(currentPartSplit[0]);
            int latestPart = Integer.parseInt(latestPartSplit[0]);
            if (currentPart < latestPart) return true;
            else if (currentPart > latestPart) return false;
            else if (currentPartSplit.length > 1 && latestPartSplit.length > 1) {
                // Tags are compared as plain strings, so installed 1.0-b against published 1.0-a
                // gives a positive result and no update.
                int tagComparison = currentPartSplit[1].compareTo(latestPartSplit[1]);
                if (tagComparison < 0) return true;
                else if (tagComparison > 0) return false;
            } else if (latestPartSplit.length > 1) return false;
        }
        // Reached when all shared parts are equal; more published parts means a newer release.
        return latestVersionParts.length > currentVersionParts.length;
    }

    public static void startUpdater_Console () {
        // Does nothing unless update-notification.console is true.
        if (Main.getInstance().getConfig().getBoolean("update-notification.console")) {
            Updater updater = new Updater(Main.getInstance());
            try {
                if (updater.checkForUpdates()){
                    Parser.getConsoleLogger("&c ! New update found: " + LatestVersion);
                    Parser.getConsoleLogger("&c ! Recommended for installation: " + resourceURL);
                }
            } catch (Exception e) {
                Bukkit.getLogger().warning("Couldn't check for updates! Stacktrace:");
                e.printStackTrace();
            }
        }
    }
    public static void startUpdater_Player (Player player) {
        // Any value other than "RU", including a missing setting, selects the English messages.
        String lang = Main.getInstance().getConfig().getString("main-settings.lang");
        if (Main.getInstance().getConfig().getBoolean("update-notification.player")) {
            Updater updater = new Updater(Main.getInstance());
            try {
                if (updater.checkForUpdates()){
                    if ("RU".equals(lang)) {
                        player.sendMessage("");
                        player.sendMessage(Parser.hex("&f === &c&lLightCutter Notify &f==="));
                        player.sendMessage(Parser.hex("&c&l » &fНайдено новое обновление: &a" + LatestVersion));
                        // CurrentVersion is the version read at class load, while the comparison
                        // used the description read at check time.
                        player.sendMessage(Parser.hex("&c&l » &fВаша версия: &c" + CurrentVersion));
                        player.sendMessage("");
                        player.sendMessage(Parser.hex("&c&l » &fРекомендуется для установки: &e" + resourceURL));
                        player.sendMessage("");
                    } else {
                        player.sendMessage("");
                        player.sendMessage(Parser.hex("&f === &c&lLightCutter Notify &f==="));
                        player.sendMessage(Parser.hex("&c&l » &fNew update found: &a" + LatestVersion));
                        player.sendMessage(Parser.hex("&c&l » &fYour version: &c" + CurrentVersion));
                        player.sendMessage("");
                        player.sendMessage(Parser.hex("&c&l » &fRecommended for installation: &e" + resourceURL));
                        player.sendMessage("");
                    }
                }
            } catch (Exception e) {
                // Failures are only logged on the server; the player sees no message.
                Bukkit.getLogger().warning("Couldn't check for updates! Stacktrace:");
                e.printStackTrace();
            }
        }
    }
}
