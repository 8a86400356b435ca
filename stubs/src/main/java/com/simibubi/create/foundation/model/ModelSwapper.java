/* Stand-in for Create's ModelSwapper: the model locations of every state of a block. */
package com.simibubi.create.foundation.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class ModelSwapper {
    private ModelSwapper() {
    }

    public static List<ModelResourceLocation> getAllBlockStateModelLocations(Block block) {
        List<ModelResourceLocation> locations = new ArrayList<>();
        for (BlockState state : block.getStateDefinition().getPossibleStates()) locations.add(BlockModelShaper.stateToModelLocation(state));
        return locations;
    }
}
