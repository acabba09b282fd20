// Stand-in of the Paper API for the stand-in host.
package org.bukkit.event;

public interface Listener {
}
