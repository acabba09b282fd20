// Stand-in of the Paper API for the stand-in host: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
