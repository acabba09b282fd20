// Stand-in of the Paper API for the stand-in host: what an economy needs of a player.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
