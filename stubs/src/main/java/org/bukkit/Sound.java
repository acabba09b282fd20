// Stand-in of the Paper API for the stand-in host: a few sound names of the real enum.
package org.bukkit;

public enum Sound {
    BLOCK_GRASS_PLACE, BLOCK_WOOD_PLACE, ENTITY_PLAYER_LEVELUP
}
