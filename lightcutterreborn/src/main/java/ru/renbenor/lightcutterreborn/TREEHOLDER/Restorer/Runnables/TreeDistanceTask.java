package ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer.Runnables;

import java.util.Map;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import ru.renbenor.lightcutterreborn.Main;

public class TreeDistanceTask extends BukkitRunnable {
    private Main plugin;
    private Map<UUID, Integer> taskId;
    private Player player;
    private World world;
    private Block block;

    public TreeDistanceTask(Main plugin, Player player, World world, Block block) {
        this.plugin = plugin;
        this.player = player;
        this.world = world;
        this.block = block;
    }

    @Override
    public void run() {
        // Restoration starts only once the player is more than 3 blocks from the broken block; at
        // 3 blocks or closer this run does nothing.
        int MINIMUM_DISTANCE = 3;
        if (player.getLocation().distance(block.getLocation()) > MINIMUM_DISTANCE) {

            // Create a TreeRestorerTask and start it once. The first qualifying run starts one
            // restorer on the main thread, 60 ticks (3 seconds at 20 ticks per second) later, and
            // stops this task.
            new TreeRestorerTask(plugin, world).runTaskLater(plugin, 60L);
            cancel();
        }
    }
}
