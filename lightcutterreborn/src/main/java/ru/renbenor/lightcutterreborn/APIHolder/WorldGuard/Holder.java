/*
 * Finds the WorldGuard plugin by name, returning null when the server lacks it.
 */
package ru.renbenor.lightcutterreborn.APIHolder.WorldGuard;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Holder {

    public static Plugin getWorldGuard() {
        return Bukkit.getPluginManager().getPlugin("WorldGuard");
    }
}
