// Stand-in of the Paper API for the stand-in host: a copy of what a block was when it was taken.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public class BlockState {
    private final BlockData data;

    public BlockState(BlockData data) {
        this.data = data;
    }

    public BlockData getBlockData() {
        return data;
    }
}
