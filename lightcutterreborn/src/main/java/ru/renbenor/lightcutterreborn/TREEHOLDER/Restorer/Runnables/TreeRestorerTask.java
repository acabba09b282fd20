/*
 * Scheduled once, this runnable rebuilds the broken tree by handing the shared
 * TreeHolder.blocksToRestore map to TreeRestorer for the world given at construction.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer.Runnables;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer.TreeRestorer;

public class TreeRestorerTask extends BukkitRunnable {

    private final Main plugin;
    private World world;

    public TreeRestorerTask(Main plugin, World world) {
        this.plugin = plugin;
        this.world = world;
    }

    @Override
    public void run() {
        // Create a TreeRestorer object and restore the tree
        if (TreeHolder.blocksToRestore != null) {

            // A null map means nothing has been recorded, so the run ends without restoring
            // anything.
            new TreeRestorer(plugin, world, TreeHolder.blocksToRestore).restoreTree();
        }
    }
}
