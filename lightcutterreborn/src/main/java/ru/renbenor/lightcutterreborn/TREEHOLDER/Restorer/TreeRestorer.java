/*
 * Puts saved block data back into the world, with optional particles and sound at each restored
 * location, then empties the shared TreeHolder collections. The constructor points
 * TreeHolder.blocksToRestore at the given map and restoreTree reads from that static field, so
 * construction must come before the call.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class TreeRestorer {
    private final World world;
    private final Main plugin;

    public TreeRestorer(Main plugin, World world, Map<Location, BlockState> blocksToRestore) {
        this.plugin = plugin;
        this.world = world;
        // The passed map replaces the static field for every user of TreeHolder, not only for this
        // instance.
        TreeHolder.blocksToRestore = blocksToRestore;
    }

    public void restoreTree() {
        // With regeneration disabled nothing is restored, and the stored blocks and sets are
        // dropped.
        if (!ConfigHolder.getDefaultConfig("region-settings.regeneration.enable", Boolean.class)) {
            TreeHolder.blocksToRestore.clear();
            TreeHolder.brokedWoods.clear();
            TreeHolder.brokedLeafs.clear();
            TreeHolder.scannedBlocks.clear();
            return;
        }

        // Iterating a copy lets the clears at the end of the loop body empty the shared map
        // without ending the loop, so every entry in the copy is still restored.
        Map<Location, BlockState> tempBlocksToRestore = new HashMap<>(TreeHolder.blocksToRestore);
        for (Map.Entry<Location, BlockState> entry : tempBlocksToRestore.entrySet()) {
            Location location = entry.getKey();
            BlockState blockState = entry.getValue();
            BlockData blockData = blockState.getBlockData();
            world.getBlockAt(location).setBlockData(blockData);

            // Spawn particles and play sound using configurable settings, each where it is enabled
            Particle particle = Particle.valueOf(plugin.getConfig().getString("region-settings.regeneration.particle.type"));

            // The particle type above is parsed before its enable flag is read, so an unknown name
            // in the config throws IllegalArgumentException even when particles are off; the same
            // holds for the sound type below.
            int particleCount = plugin.getConfig().getInt("region-settings.regeneration.particle.count");
            if (ConfigHolder.getDefaultConfig("region-settings.regeneration.particle.enable", Boolean.class)) {
                world.spawnParticle(particle, location, particleCount);
            }

            Sound sound = Sound.valueOf(plugin.getConfig().getString("region-settings.regeneration.sound.type"));
            float soundVolume = (float) plugin.getConfig().getDouble("region-settings.regeneration.sound.volume");
            if (ConfigHolder.getDefaultConfig("region-settings.regeneration.sound.enable", Boolean.class)) {
                // The configured volume is also passed as the pitch.
                world.playSound(location, sound, soundVolume, soundVolume);
            }

            // Clear the data after restoring the tree
            TreeHolder.blocksToRestore.clear();
            TreeHolder.brokedWoods.clear();
            TreeHolder.brokedLeafs.clear();
            TreeHolder.scannedBlocks.clear();
        }
    }

}
