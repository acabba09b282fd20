/*
 * Scheduled task that plays the falling-tree effect for the blocks TreeHolder recorded: it first
 * removes every recorded log, then spawns a falling-block entity for each log, pushed sideways
 * toward where the player faces, and does the same for each recorded leaf. The logs' look comes
 * from the states saved in blocksToRestore, because the logs are already air when their entities
 * spawn, while leaves are still in the world and are read live. It reads TreeHolder's static maps
 * but does not change them.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.Runnables;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class runFall extends BukkitRunnable {

    private Player player;
    public runFall(Player player) {
        this.player = player;
    }
    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        // The direction is read when the task runs, not when it was scheduled. It is normalized
        // first, then its vertical Y part is set to zero.
        Vector direction = player.getLocation().getDirection().normalize().setY(0);

        // Snapshots of the shared static maps taken when the task runs; the lists hold Block
        // references whose types change below.
        List<Block> brokedWoods = new ArrayList<>(TreeHolder.brokedWoods.values());
        List<Block> brokedLeafs = new ArrayList<>(TreeHolder.brokedLeafs.values());

        // With allow-drop true the logs drop their items through breakNaturally; otherwise they
        // vanish without drops. Either way every log is air before any entity spawns.
        if(ConfigHolder.getDefaultConfig("woodcutter-settings.allow-drop", Boolean.class)){
            for (Block block : brokedWoods)  {
                block.breakNaturally();
            }
        } else {
            for (Block block : brokedWoods)  {
                block.setType(Material.AIR);
            }
        }
        // index gives each later log a stronger push: index 0 gets no sideways speed, index 4 gets
        // 0.2 along the flat direction. HashMap order decides which log gets which index, so it
        // need not follow height.
        int index = 0;
        for (Block block : brokedWoods) {

            Location blockLoc = block.getLocation();
            // The log is air by now, so its data comes from the state that the scan saved.
            BlockData data = TreeHolder.blocksToRestore.get(blockLoc).getBlockData();
            FallingBlock fallingBlock = block.getWorld().spawnFallingBlock(blockLoc, data);
            fallingBlock.setHurtEntities(false);
            fallingBlock.setDropItem(false);
            fallingBlock.setInvulnerable(true);
            fallingBlock.setVelocity(direction.clone().multiply(0.05 * index));
            block.setType(Material.AIR);
            index++;
        }
        for (Block leaf : brokedLeafs) {

            Location blockLoc = leaf.getLocation();
            BlockData data = leaf.getBlockData();
            FallingBlock fallingBlock = leaf.getWorld().spawnFallingBlock(blockLoc, data);
            fallingBlock.setHurtEntities(false);
            fallingBlock.setInvulnerable(true);
            // Read again for every leaf; a missing path gives 0.0, so the leaves then get no
            // sideways push.
            double speed = Main.getInstance().getConfig().getDouble("region-settings.animation.fall.leaves-speed");
            fallingBlock.setVelocity(direction.clone().multiply(speed));
            leaf.setType(Material.AIR);
        }
    }
}
