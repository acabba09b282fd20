package ru.renbenor.lightcutterreborn.TREEHOLDER.Animations;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.Runnables.runCapitator;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.Runnables.runFall;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer.Runnables.TreeRestorerTask;

/**
 * Scans the tree around a broken log and records its logs, leaves and their block states in static
 * maps shared with the animation and restore tasks.
 */
public class TreeHolder {
    private final Main plugin;
    public boolean isNatural = true;
    private World world;
    private Block origin;
    private Material wood;
    private Material leaf;
    /**
     * These maps are static, so every TreeHolder writes to the same ones.
     */
    public static Map<Location, Block> brokedWoods = new HashMap<>();
    public static Map<Location, Block> brokedLeafs = new HashMap<>();
    public static Map<Location, BlockState> blocksToRestore = new HashMap<>();
    public static Set<Location> scannedBlocks = new HashSet<>();


    public TreeHolder(Main plugin, Block origin, World world) {
        this.plugin = plugin;
        this.world = world;
        this.origin = origin;
        this.wood = origin.getType();
        this.leaf = getLeaveType(this.wood);

        // The scan has to finish first, because isNatural reads the map sizes. The visited set
        // starts empty for each scan.
        scannedBlocks.clear();
        scanFrom(origin);

        // Needs at least 4 logs and 11 leaves: 3 logs or 10 leaves count as not natural, and so
        // does a structure past the limits of handleBlock.
        this.isNatural = this.isNatural && brokedWoods.size() > 3 && brokedLeafs.size() > 10; // Слишком мало брёвен или листвы - дерево не считается естественным

    }

    /**
     * Animates only when the block below the broken log is not air, the block above is a log, the
     * tree is natural, and the animation is enabled. Otherwise, as with ROCKET, no restore is
     * scheduled, and what this scan recorded is dropped.
     */
    public void startAnimation(Player player) {
        // Бревно под бревном при ломании
        Block down = this.origin.getRelative(BlockFace.DOWN);
        if (down.getType() == Material.AIR) { forget(); return; }
        // Бревно сверху бревна при ломании
        Block up = this.origin.getRelative(BlockFace.UP);
        if (!plugin.getCheckers().isWood(up.getType())) { forget(); return; }
        // Блоки не естественны
        if (!this.isNatural) { forget(); return; }
        // Анимация выключена
        if (!ConfigHolder.getDefaultConfig("region-settings.animation.enable", Boolean.class)) { forget(); return; }

        // Both animations schedule the restore after the configured regeneration delay in ticks
        // and remove the tree 2 ticks later. An unlisted type does nothing.
        switch (ConfigHolder.getDefaultConfig("region-settings.animation.type", String.class)) {
            // Если установлено TREECAPITATOR - удаление всего дерева
            case "TREECAPITATOR":
                new TreeRestorerTask(plugin, world).runTaskLater(plugin, ConfigHolder.getDefaultConfig("region-settings.regeneration.time", Long.class)); // вернет блоки через заданное время

                new runCapitator().runTaskLater(plugin, 2L);

                break;

            // Если установлено FALL - падение в указанном измерении удаление
            case "FALL":
                new TreeRestorerTask(plugin, world).runTaskLater(plugin, ConfigHolder.getDefaultConfig("region-settings.regeneration.time", Long.class)); // вернет блоки через заданное время

                // Создаем запускатель анимации падения
                new runFall(player).runTaskLater(plugin, 2L);
                break;
            // Если установлено ROCKET - анимация ещё в разработке
            case "ROCKET":
                player.sendMessage("In the process of development");
                forget();
                break;
        }
    }

    /**
     * Takes this scan's blocks out of the shared maps, as no animation or restore will handle them.
     */
    private void forget() {
        brokedWoods.keySet().removeAll(scannedBlocks);
        brokedLeafs.keySet().removeAll(scannedBlocks);
        blocksToRestore.keySet().removeAll(scannedBlocks);
    }
    /**
     * Depth-first fill that moves only through blocks of this wood or leaf type. It stays within 3
     * blocks of the origin on X and Z, with no limit on height.
     */
    private void scanFrom(Block block) {

        // The location is marked visited before the radius check, so a block out of range is also
        // never visited again.
        if (!scannedBlocks.add(block.getLocation())) { return; } // Проверяем, сканировали ли уже этот блок
        if (Math.abs(block.getX() - origin.getX()) > 3 || Math.abs(block.getZ() - origin.getZ()) > 3) return;

        handleBlock(block, this.wood, brokedWoods, 90); // Передаем HashMap для бревен
        handleBlock(block, this.leaf, brokedLeafs, 100); // Передаем HashMap для листьев

        // Рекурсивно сканируем соседние блоки
        for (BlockFace face : BlockFace.values()) {
            // BlockFace.values() includes the diagonal faces and SELF; SELF returns at once
            // through the visited check.
            Block relative = block.getRelative(face);
            if (relative.getType() == this.wood || relative.getType() == this.leaf) { scanFrom(relative); }
        }
    }

    /**
     * Records each location once, with its state saved for restoring, while the map holds fewer
     * than limit entries. A matching block past the limit marks the tree as not natural.
     */
    private void handleBlock(Block block, Material type, Map<Location, Block> blocksMap, int limit) {
        if (block.getType() != type) return;
        if (blocksMap.size() < limit) {
            if (!blocksMap.containsKey(block.getLocation())) { // Проверяем наличие в blocksMap
                blocksMap.put(block.getLocation(), block);
                blocksToRestore.put(block.getLocation(), block.getState());
            }
        } else this.isNatural = false;
    }

    /**
     * Only these six log types have a leaf type; every other material gives AIR.
     */
    private Material getLeaveType(Material wood) {
        // Возвращаем блок листьев, если это дерево, или воздух, если это не бревно
        return switch (wood) {
            case OAK_LOG -> Material.OAK_LEAVES;
            case DARK_OAK_LOG -> Material.DARK_OAK_LEAVES;
            case JUNGLE_LOG -> Material.JUNGLE_LEAVES;
            case ACACIA_LOG -> Material.ACACIA_LEAVES;
            case BIRCH_LOG -> Material.BIRCH_LEAVES;
            case SPRUCE_LOG -> Material.SPRUCE_LEAVES;
            default -> Material.AIR;
        };
    }

    public static Map<Location, Block> getBrokedWoods() {
        return brokedWoods;
    }
    public static Map<Location, Block> getBrokedLeafs() {
        return brokedLeafs;
    }
    public static Map<Location, BlockState> getBlocksToRestore() {
        return blocksToRestore;
    }


}
