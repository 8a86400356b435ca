/* Stand-in for Create's AllBlockEntityTypes: the block entity types of Create's machines and encased relays. */
package com.simibubi.create;

import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AllBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MillstoneBlockEntity>> MILLSTONE = BLOCK_ENTITY_TYPES.register("millstone",
            () -> BlockEntityType.Builder.of((pos, state) -> new MillstoneBlockEntity(AllBlockEntityTypes.MILLSTONE.get(), pos, state),
                    AllBlocks.MILLSTONE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemDrainBlockEntity>> ITEM_DRAIN = BLOCK_ENTITY_TYPES.register("item_drain",
            () -> BlockEntityType.Builder.of((pos, state) -> new ItemDrainBlockEntity(AllBlockEntityTypes.ITEM_DRAIN.get(), pos, state),
                    AllBlocks.ITEM_DRAIN.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EncasedFanBlockEntity>> ENCASED_FAN = BLOCK_ENTITY_TYPES.register("encased_fan",
            () -> BlockEntityType.Builder.of((pos, state) -> new EncasedFanBlockEntity(AllBlockEntityTypes.ENCASED_FAN.get(), pos, state),
                    AllBlocks.ENCASED_FAN.get()).build(null));
    /**
     * Here each type is valid for one block only, whereas Create's encased shaft and cogwheel
     * types also accept the brass-encased blocks.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_SHAFT = BLOCK_ENTITY_TYPES.register("encased_shaft",
            () -> BlockEntityType.Builder.of((pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_SHAFT.get(), pos, state),
                    AllBlocks.ANDESITE_ENCASED_SHAFT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_COGWHEEL = BLOCK_ENTITY_TYPES.register("encased_cogwheel",
            () -> BlockEntityType.Builder.of((pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_COGWHEEL.get(), pos, state),
                    AllBlocks.ANDESITE_ENCASED_COGWHEEL.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_LARGE_COGWHEEL = BLOCK_ENTITY_TYPES.register(
            "encased_large_cogwheel", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get(), pos, state),
                    AllBlocks.ANDESITE_ENCASED_LARGE_COGWHEEL.get()).build(null));

    private AllBlockEntityTypes() {
    }
}
