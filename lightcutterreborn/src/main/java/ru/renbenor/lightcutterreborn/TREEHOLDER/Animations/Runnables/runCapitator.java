/*
 * Scheduled task that breaks every log recorded in TreeHolder's shared brokedWoods map with
 * breakNaturally, so the logs drop as if mined, and does the same for the brokedLeafs map only
 * when the treecapitator leaves-remove option is on.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.Runnables;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class runCapitator extends BukkitRunnable {
    @Override
    public void run() {
        // Обработка brokedWoods
        for (Map.Entry<Location, Block> entry : TreeHolder.brokedWoods.entrySet()) {
            Block block = entry.getValue();
            block.breakNaturally();
        }
        // When this option is false the leaves stay in the world untouched.
        if(ConfigHolder.getDefaultConfig("region-settings.animation.treecapitator.leaves-remove", Boolean.class)) {
            for (Map.Entry<Location, Block> entry : TreeHolder.brokedLeafs.entrySet()) {
                Block block = entry.getValue();
                block.breakNaturally();
            }
        }
    }
}
