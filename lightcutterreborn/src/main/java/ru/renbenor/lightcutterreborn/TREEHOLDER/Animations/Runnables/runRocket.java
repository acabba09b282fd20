/*
 * Scheduled rocket effect: every log and leaf in TreeHolder's shared maps is replaced by a
 * gravity-free falling-block entity sent upward at 0.2 per tick, and the original block is set to
 * air. A delayed task 100 ticks later turns gravity back on for every spawned entity so they come
 * down, and flings them outward when the explode option is set.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.Runnables;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class runRocket extends BukkitRunnable {

    private final Main plugin;

    public runRocket(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        // Holds the spawned entities so the delayed task can still reach them after this run ends.
        ArrayList<FallingBlock> fallingBlocks = new ArrayList<>();

        // Обработка брёвен
        for (Map.Entry<Location, Block> entry : TreeHolder.brokedWoods.entrySet()) {
            Block block = entry.getValue();
            Location blockLoc = block.getLocation();
            BlockData data = block.getBlockData();
            FallingBlock fallingBlock = block.getWorld().spawnFallingBlock(blockLoc, data);
            // Logs give no item when they land, while the leaf entities below use
            // setDropItem(true).
            fallingBlock.setDropItem(false);
            fallingBlock.setInvulnerable(true);
            fallingBlock.setGravity(false);
            fallingBlock.setVelocity(new Vector(0, 0.2, 0)); // Задаем вертикальную скорость

            block.setType(Material.AIR); // Удаляем блок

            fallingBlocks.add(fallingBlock);
        }

        // Обработка листвы
        for (Map.Entry<Location, Block> entry : TreeHolder.brokedLeafs.entrySet()) {
            Block block = entry.getValue();
            Location blockLoc = block.getLocation();
            BlockData data = block.getBlockData();
            FallingBlock fallingBlock = block.getWorld().spawnFallingBlock(blockLoc, data);
            fallingBlock.setDropItem(true);
            fallingBlock.setInvulnerable(true);
            fallingBlock.setGravity(false);
            fallingBlock.setVelocity(new Vector(0, 0.2, 0)); // Задаем вертикальную скорость

            block.setType(Material.AIR); // Удаляем блок

            fallingBlocks.add(fallingBlock);
        }

        // Активация гравитации через 5 секунд
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // The option is read when the delayed task fires, not when the rocket starts.
            boolean explode = plugin.getConfig().getBoolean("animations-settings.rocket.explode");
            for (FallingBlock fb : fallingBlocks) {
                fb.setGravity(true);
                // The random push has x and z each equal to -1 + random*2, in the range [-1, 1);
                // for example random 0.25 gives -0.5. Y is always 1, so every block is thrown
                // upward.
                if (explode) {
                    // Добавляем случайный вектор для разлёта блоков
                    fb.setVelocity(new Vector(-1 + Math.random() * 2, 1, -1 + Math.random() * 2));
                }
            }
        }, 100L); // 20 тиков = 1 секунда

    }
}
