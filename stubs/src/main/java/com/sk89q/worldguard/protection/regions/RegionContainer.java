// Stand-in of WorldGuard 7's API for the stand-in host: the regions of every world.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

public class RegionContainer {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Every region; the host adds to it and empties it.
     */
    public List<ProtectedRegion> getRegions() {
        return regions;
    }

    public RegionQuery createQuery() {
        return new RegionQuery(regions);
    }
}
