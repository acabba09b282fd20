// Stand-in of PlayerPoints' API for the stand-in host: points kept in memory.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerPointsAPI {
    private final Map<UUID, Integer> points = new HashMap<>();

    public boolean give(UUID player, int amount) {
        points.merge(player, amount, Integer::sum);
        return true;
    }

    public int look(UUID player) {
        return points.getOrDefault(player, 0);
    }
}
