/*
 * When the configured animation type is NONE, walks TreeHolder.blocksToRestore and puts each entry
 * back under its own key; since only existing keys are written, the map's size and contents stay
 * as they were.
 */
package ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.BlockState;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;

public class TreeSaver {

    public static void addBrokenBlock() {
        if (ConfigHolder.getDefaultConfig("region-settings.animation.type", String.class).equalsIgnoreCase("NONE")) {
            for (Map.Entry<Location, BlockState> entry : TreeHolder.blocksToRestore.entrySet()) {
                Location loc = entry.getKey();
                BlockState state = entry.getValue();

                TreeHolder.blocksToRestore.put(loc, state);

            }
        }
    }
}
