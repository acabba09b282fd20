// Stand-in of WorldGuard 7's API for the stand-in host: a cuboid region of one world, edges included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

/**
 * Stores a box sorted per axis; contains floors each coordinate, includes the edges, then compares
 * the world name.
 */
public class ProtectedRegion {
    private final String id;
    private final String world;
    private final int[] min;
    private final int[] max;

    public ProtectedRegion(String id, String world, int[] corner1, int[] corner2) {
        this.id = id;
        this.world = world;
        this.min = new int[3];
        this.max = new int[3];
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(corner1[i], corner2[i]);
            max[i] = Math.max(corner1[i], corner2[i]);
        }
    }

    public String getId() {
        return id;
    }

    public boolean contains(Location location) {
        double[] point = {location.getX(), location.getY(), location.getZ()};
        for (int i = 0; i < 3; i++) {
            if (Math.floor(point[i]) < min[i] || Math.floor(point[i]) > max[i]) {
                return false;
            }
        }
        return world.equals(location.getWorld());
    }
}
