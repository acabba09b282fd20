// Stand-in of WorldGuard for the stand-in host: the installed plug-in; its regions are in WorldGuard.getInstance().
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
