/*
 * Checks at startup that the PlayerPoints plugin is enabled, and if it is not, logs a notice to
 * the console and disables this plugin. It also keeps the PlayerPoints API handle, taken from
 * PlayerPoints when this class is first loaded, and hands it out through getAPI.
 */
package ru.renbenor.lightcutterreborn.APIHolder.PlayerPoints;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;

import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.UTILS.Parser;

public class PPManager {

// ======================     HEAD VARIABLES     =======================

    private static final PlayerPointsAPI API = PlayerPoints.getInstance().getAPI();

// ======================     HEAD METHODS     =======================

    public static void CheckPlayerPoints() {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")) {
            Parser.getConsoleLogger("There is no plugin on your server PlayerPoints!");
            Parser.getConsoleLogger("");
            Parser.getConsoleLogger("https://www.spigotmc.org/resources/playerpoints.80745/");
            // Disabling goes through Main.getInstance(), so this check depends on Main.onLoad
            // having already stored the plugin instance.
            Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
        }
    }

// ======================     GETTERS     =======================

    public static PlayerPointsAPI getAPI() {
        return API;
    }

}
