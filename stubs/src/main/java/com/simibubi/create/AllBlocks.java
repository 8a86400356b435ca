/* Stand-in for Create's AllBlocks: the Create blocks the code copies properties from or encases, registered under create. */
package com.simibubi.create;

import com.simibubi.create.content.decoration.encasing.CasingBlock;
import com.simibubi.create.content.fluids.drain.ItemDrainBlock;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlock;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedShaftBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AllBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("create");

    /**
     * Shaft, cogwheel and large cogwheel share this one class here, while Create gives them their
     * own shaft and cogwheel classes.
     */
    public static final DeferredBlock<RotatedPillarKineticBlock> SHAFT = BLOCKS.register("shaft", () -> new RotatedPillarKineticBlock(props(6)));
    public static final DeferredBlock<RotatedPillarKineticBlock> COGWHEEL = BLOCKS.register("cogwheel", () -> new RotatedPillarKineticBlock(props(6)));
    public static final DeferredBlock<RotatedPillarKineticBlock> LARGE_COGWHEEL = BLOCKS.register("large_cogwheel", () -> new RotatedPillarKineticBlock(props(6)));
    public static final DeferredBlock<MillstoneBlock> MILLSTONE = BLOCKS.register("millstone", () -> new MillstoneBlock(props(6)));
    public static final DeferredBlock<ItemDrainBlock> ITEM_DRAIN = BLOCKS.register("item_drain", () -> new ItemDrainBlock(props(6)));
    public static final DeferredBlock<EncasedFanBlock> ENCASED_FAN = BLOCKS.register("encased_fan", () -> new EncasedFanBlock(props(6)));
    public static final DeferredBlock<CasingBlock> ANDESITE_CASING = BLOCKS.register("andesite_casing", () -> new CasingBlock(props(6)));
    public static final DeferredBlock<EncasedShaftBlock> ANDESITE_ENCASED_SHAFT = BLOCKS.register("andesite_encased_shaft",
            () -> new EncasedShaftBlock(props(6), ANDESITE_CASING::get));
    public static final DeferredBlock<EncasedCogwheelBlock> ANDESITE_ENCASED_COGWHEEL = BLOCKS.register("andesite_encased_cogwheel",
            () -> new EncasedCogwheelBlock(props(6), false, ANDESITE_CASING::get));
    public static final DeferredBlock<EncasedCogwheelBlock> ANDESITE_ENCASED_LARGE_COGWHEEL = BLOCKS.register("andesite_encased_large_cogwheel",
            () -> new EncasedCogwheelBlock(props(6), true, ANDESITE_CASING::get));

    private AllBlocks() {
    }

    /**
     * Every block here gets only an explosion resistance of 6, whereas Create sets strength, sound
     * and other properties per block.
     */
    private static BlockBehaviour.Properties props(float resistance) {
        return BlockBehaviour.Properties.of().explosionResistance(resistance);
    }
}
