// Stand-in of the Paper API for the stand-in host: the block materials that the plug-in and the host use.
package org.bukkit;

public enum Material {
    AIR, DIRT,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG,
    OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES
}
