// Stand-in of the Paper API for the stand-in host: a world of blocks, air where none is set. Particles, sounds
// and falling blocks are only printed; there is no physics.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Every block that is not air, by its x, y and z.
     */
    public Map<List<Integer>, Material> getBlocks() {
        return blocks;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        Bukkit.getServer().print("particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("sound " + sound + " volume " + volume + " pitch " + pitch + " at " + location);
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        Bukkit.getServer().print("falling block " + data.getMaterial() + " at " + location);
        return new FallingBlock();
    }
}
