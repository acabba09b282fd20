// Stand-in of the Paper API for the stand-in host: a few particle names of the real enum.
package org.bukkit;

public enum Particle {
    CLOUD, FLAME, HAPPY_VILLAGER
}
