// Stand-in of the Paper API for the stand-in host: a falling block entity. World prints it when it spawns;
// with no physics here, what it is told afterwards changes nothing.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class FallingBlock {
    public void setVelocity(Vector velocity) {
    }

    public void setHurtEntities(boolean hurtEntities) {
    }

    public void setDropItem(boolean dropItem) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setGravity(boolean gravity) {
    }
}
