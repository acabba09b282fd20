package ru.renbenor.lightcutterreborn;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics, shaded into the jar and relocated under this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
