// Stand-in of the Paper API for the stand-in host: one position of a world, read and written through it.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getBlocks().getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(Material type) {
        if (type == Material.AIR) {
            world.getBlocks().remove(List.of(x, y, z));
        } else {
            world.getBlocks().put(List.of(x, y, z), type);
        }
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public BlockData getBlockData() {
        return new BlockData(getType());
    }

    public void setBlockData(BlockData data) {
        setType(data.getMaterial());
    }

    public BlockState getState() {
        return new BlockState(getBlockData());
    }

    /**
     * Breaks the block as a player's tool would, with its drop; air is left as it is.
     */
    public boolean breakNaturally() {
        if (getType() == Material.AIR) {
            return false;
        }
        Bukkit.getServer().print("natural break of " + getType() + " at " + getLocation());
        setType(Material.AIR);
        return true;
    }
}
