/*
 * For each tier with Create support enabled, queues deferred registrations for a millstone, an
 * item drain, a casing with encased shaft, cogwheel and large cogwheel, and an encased fan, plus
 * their block items and the machines' block entity types, and stores the holders in a per-tier
 * bundle in BY_TIER. Callers must invoke register with the mod event bus before the registry
 * events fire. The capability event and common setup later walk the same map to attach item and
 * fluid handlers, set stress impacts, add encasing variants and widen Create's shared encased
 * relay block entity types. Several deferred suppliers and the block subclasses read BY_TIER back
 * by tier id or by block identity, so each tier's entry must be in the map before any supplier
 * runs.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.decoration.encasing.CasingBlock;
import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.fluids.drain.ItemDrainBlock;
import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlock;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlock;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedShaftBlock;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers per-tier Create millstone, item drain, casing / encased relay and
 * encased fan variants, each machine with its own block entity type. All
 * settings come from the tier definitions.
 */
public final class CreateTierBootstrap {

    /**
     * Every tier's blocks, items and block entity types share the "custom_tiers" namespace, so a
     * tier id "iron" yields names such as "iron_millstone".
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("custom_tiers");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("custom_tiers");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE,
            "custom_tiers"
    );

    /**
     * Tier id to that tier's holders; registerTier is the only writer in this code, and the
     * suppliers, event handlers and block subclasses below only read it.
     */
    public static final Map<String, TierCreateBlocks> BY_TIER = new HashMap<>();

    private CreateTierBootstrap() {
    }

    /**
     * A holder is null when its machine group is disabled for the tier; casing and the three
     * encased relays are created together, so they are either all set or all null. The two stress
     * values keep the defaults 4.0 and 2.0 when their machine is disabled.
     */
    public record TierCreateBlocks(
            String tierId,
            DeferredHolder<Block, CustomMillstoneBlock> millstone,
            DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomMillstoneBlockEntity>> millstoneBe,
            DeferredHolder<Block, CustomItemDrainBlock> itemDrain,
            DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomItemDrainBlockEntity>> itemDrainBe,
            DeferredHolder<Block, CasingBlock> casing,
            DeferredHolder<Block, EncasedShaftBlock> encasedShaft,
            DeferredHolder<Block, EncasedCogwheelBlock> encasedCogwheel,
            DeferredHolder<Block, EncasedCogwheelBlock> encasedLargeCogwheel,
            DeferredHolder<Block, CustomEncasedFanBlock> encasedFan,
            DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomEncasedFanBlockEntity>> encasedFanBe,
            double stressImpact,
            double fanStressImpact
    ) {
    }

    /**
     * Every tier's entries are queued on the three deferred registers before those registers are
     * attached to the bus, so the registry events see all tiers at once.
     */
    public static void register(IEventBus modBus) {
        for (TierDefinition tier : TierRegistry.all()) {
            // A tier with Create disabled gets no bundle, so the event handlers and block lookups
            // never see it.
            if (tier.createEnabled()) {
                registerTier(tier);
            }
        }

        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        modBus.addListener(CreateTierBootstrap::registerCapabilities);
        modBus.addListener(CreateTierBootstrap::onCommonSetup);
    }

    /**
     * enqueueWork defers the body to the main thread after parallel setup, where Create's
     * registries can be changed.
     */
    private static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            for (TierCreateBlocks bundle : BY_TIER.values()) {
                // Only a positive impact is registered, so a tier configured with 0 or a negative
                // value registers nothing for its millstone; the supplier captures this bundle and
                // returns that tier's value.
                if (bundle.millstone() != null && bundle.stressImpact() > 0.0D) {
                    BlockStressValues.IMPACTS.register(bundle.millstone().get(), () -> bundle.stressImpact());
                }
                if (bundle.encasedFan() != null && bundle.fanStressImpact() > 0.0D) {
                    BlockStressValues.IMPACTS.register(bundle.encasedFan().get(), () -> bundle.fanStressImpact());
                }
            }
            // Variants are added first and the shared block entity types are widened afterwards;
            // the two steps do not read each other's results.
            registerEncasingVariants();
            patchEncasedBlockEntityTypes();
        });
    }

    // Registers each tier's encased shaft / cogwheel / large cogwheel as
    // encasing variants of Create's plain relays.
    private static void registerEncasingVariants() {
        // Maps each tier's relays to Create's plain shaft, cogwheel and large cogwheel as encasing
        // variants.
        for (TierCreateBlocks bundle : BY_TIER.values()) {
            // The relays are only registered alongside a casing, so a null casing means this tier
            // has no relays to add.
            if (bundle.casing() == null) {
                continue;
            }
            if (bundle.encasedShaft() != null) {
                EncasingRegistry.addVariant(AllBlocks.SHAFT.get(), bundle.encasedShaft().get());
            }
            if (bundle.encasedCogwheel() != null) {
                EncasingRegistry.addVariant(AllBlocks.COGWHEEL.get(), bundle.encasedCogwheel().get());
            }
            if (bundle.encasedLargeCogwheel() != null) {
                EncasingRegistry.addVariant(AllBlocks.LARGE_COGWHEEL.get(), bundle.encasedLargeCogwheel().get());
            }
        }
    }

    /**
     * Gathers every tier's encased relays into one list per relay kind and adds each list to the
     * valid-block set of Create's matching encased block entity type, since these relays have no
     * block entity type of their own here. With two casing-enabled tiers the log line reads "2
     * shafts, 2 cogs, 2 large cogs".
     */
    private static void patchEncasedBlockEntityTypes() {
        List<Block> shaftBlocks = new ArrayList<>();
        List<Block> cogwheelBlocks = new ArrayList<>();
        List<Block> largeCogwheelBlocks = new ArrayList<>();
        for (TierCreateBlocks bundle : BY_TIER.values()) {
            if (bundle.encasedShaft() != null) {
                shaftBlocks.add(bundle.encasedShaft().get());
            }
            if (bundle.encasedCogwheel() != null) {
                cogwheelBlocks.add(bundle.encasedCogwheel().get());
            }
            if (bundle.encasedLargeCogwheel() != null) {
                largeCogwheelBlocks.add(bundle.encasedLargeCogwheel().get());
            }
        }

        // With no casing-enabled tier there is nothing to patch, so no reflection runs and nothing
        // is logged.
        if (shaftBlocks.isEmpty() && cogwheelBlocks.isEmpty() && largeCogwheelBlocks.isEmpty()) {
            return;
        }

        // A reflection failure is logged rather than thrown; if it happens on the second or third
        // type, the types already patched stay patched.
        try {
            addValidBlocks(AllBlockEntityTypes.ENCASED_SHAFT.get(), shaftBlocks);
            addValidBlocks(AllBlockEntityTypes.ENCASED_COGWHEEL.get(), cogwheelBlocks);
            addValidBlocks(AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get(), largeCogwheelBlocks);
            CustomTiersMod.LOGGER.info(
                    "Patched Create encased BE types ({} shafts, {} cogs, {} large cogs)",
                    shaftBlocks.size(), cogwheelBlocks.size(), largeCogwheelBlocks.size()
            );
        } catch (ReflectiveOperationException exception) {
            CustomTiersMod.LOGGER.error("Failed patching Create encased BlockEntityTypes", exception);
        }
    }

    /**
     * Replaces the private validBlocks set of the given type with a copy that also holds the new
     * blocks; an empty list leaves the field untouched.
     */
    @SuppressWarnings("unchecked")
    private static void addValidBlocks(BlockEntityType<?> blockEntityType, List<Block> newBlocks)
            throws ReflectiveOperationException {
        if (newBlocks.isEmpty()) {
            return;
        }
        Field field = BlockEntityType.class.getDeclaredField("validBlocks");
        field.setAccessible(true);
        Set<Block> validBlocks = (Set<Block>) field.get(blockEntityType);
        // Building a new HashSet and writing it back works whether or not the stored set accepts
        // additions, and a block already present is kept only once.
        Set<Block> patched = new HashSet<>(validBlocks);
        patched.addAll(newBlocks);
        field.set(blockEntityType, patched);
    }

    /**
     * Each tier's millstone exposes its item handler on every side, including a null side. The
     * item drain's item handler is given only for horizontal sides: NORTH returns
     * itemHandlerFor(NORTH), while UP, DOWN or null return null.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (TierCreateBlocks bundle : BY_TIER.values()) {
            if (bundle.millstoneBe() != null) {
                event.registerBlockEntity(
                        Capabilities.ItemHandler.BLOCK,
                        bundle.millstoneBe().get(),
                        (blockEntity, side) -> blockEntity.capability
                );
            }
            if (bundle.itemDrainBe() != null) {
                event.registerBlockEntity(
                        Capabilities.ItemHandler.BLOCK,
                        bundle.itemDrainBe().get(),
                        (blockEntity, side) -> (side != null && side.getAxis().isHorizontal())
                                ? blockEntity.itemHandlerFor(side)
                                : null
                );
                // No fluid access from the top side.
                event.registerBlockEntity(
                        Capabilities.FluidHandler.BLOCK,
                        bundle.itemDrainBe().get(),
                        (blockEntity, side) -> (side != null && side == Direction.UP) ? null : blockEntity.fluidHandler()
                );
            }
        }
    }

    /**
     * Queues one tier's registrations and stores its bundle. The block entity factories resolve
     * their own type through BY_TIER.get(id) when a block entity is created, which works because
     * the map entry is put at the end of this method, before any factory can run.
     */
    @SuppressWarnings("unchecked")
    private static void registerTier(TierDefinition tier) {
        String id = tier.id();
        TierDefinition.CreateSettings settings = tier.create();
        DeferredHolder<Block, CustomMillstoneBlock> millstone = null;
        DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomMillstoneBlockEntity>> millstoneBe = null;
        DeferredHolder<Block, CustomItemDrainBlock> itemDrain = null;
        DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomItemDrainBlockEntity>> itemDrainBe = null;
        DeferredHolder<Block, CasingBlock> casing = null;
        DeferredHolder<Block, EncasedShaftBlock> encasedShaft = null;
        DeferredHolder<Block, EncasedCogwheelBlock> encasedCogwheel = null;
        DeferredHolder<Block, EncasedCogwheelBlock> encasedLargeCogwheel = null;
        DeferredHolder<Block, CustomEncasedFanBlock> encasedFan = null;
        DeferredHolder<BlockEntityType<?>, BlockEntityType<CustomEncasedFanBlockEntity>> encasedFanBe = null;
        double stressImpact = 4.0D;
        double fanStressImpact = 2.0D;

        // The tier's raw stress impact is kept without clamping; a value of 0 or below only means
        // onCommonSetup skips it.
        if (settings.millstoneEnabled()) {
            TierDefinition.MillstoneSettings millstoneSettings = settings.millstone();
            stressImpact = millstoneSettings.stressImpact();
            // Slot counts are clamped to at least 1 and the speed multiplier to at least 0.01, so
            // a configured 0 slots becomes 1 and a speed of -2 becomes 0.01.
            int inputSlots = Math.max(1, millstoneSettings.inputSlots());
            int outputSlots = Math.max(1, millstoneSettings.outputSlots());
            double speedMultiplier = Math.max(0.01D, millstoneSettings.speedMultiplier());

            millstone = BLOCKS.register(
                    id + "_millstone",
                    () -> new CustomMillstoneBlock(BlockBehaviour.Properties.ofFullCopy(AllBlocks.MILLSTONE.get()))
            );
            // Java lambdas need an effectively final variable, and millstone is reassigned above,
            // so the supplier captures this copy.
            DeferredHolder<Block, CustomMillstoneBlock> finalMillstone = millstone;
            // The factory cannot name millstoneBe, which is still being assigned by this very
            // statement, so it looks its type up through BY_TIER when the block entity is
            // constructed.
            millstoneBe = BLOCK_ENTITIES.register(
                    id + "_millstone",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new CustomMillstoneBlockEntity(
                                    BY_TIER.get(id).millstoneBe().get(), pos, state, inputSlots, outputSlots, speedMultiplier
                            ),
                            finalMillstone.get()
                    ).build(null)
            );
            ITEMS.register(id + "_millstone", () -> new BlockItem(finalMillstone.get(), new Item.Properties()));
        }

        if (settings.itemDrainEnabled()) {
            // A configured capacity of 0 or below becomes 1 before it reaches the block entity
            // factory.
            int fluidCapacity = Math.max(1, settings.itemDrain().fluidCapacity());
            itemDrain = BLOCKS.register(
                    id + "_item_drain",
                    () -> new CustomItemDrainBlock(BlockBehaviour.Properties.ofFullCopy(AllBlocks.ITEM_DRAIN.get()))
            );
            DeferredHolder<Block, CustomItemDrainBlock> finalItemDrain = itemDrain;
            itemDrainBe = BLOCK_ENTITIES.register(
                    id + "_item_drain",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new CustomItemDrainBlockEntity(
                                    BY_TIER.get(id).itemDrainBe().get(), pos, state, fluidCapacity
                            ),
                            finalItemDrain.get()
                    ).build(null)
            );
            ITEMS.register(id + "_item_drain", () -> new BlockItem(finalItemDrain.get(), new Item.Properties()));
        }

        // The casing and the three relays are registered as one group; each relay's casing
        // supplier resolves through BY_TIER so it returns this tier's casing lazily.
        if (settings.casingEnabled()) {
            casing = BLOCKS.register(
                    id + "_casing",
                    () -> new CasingBlock(BlockBehaviour.Properties.ofFullCopy(AllBlocks.ANDESITE_CASING.get()))
            );
            DeferredHolder<Block, CasingBlock> finalCasing = casing;
            encasedShaft = BLOCKS.register(
                    id + "_encased_shaft",
                    () -> new EncasedShaftBlock(
                            BlockBehaviour.Properties.ofFullCopy(AllBlocks.ANDESITE_ENCASED_SHAFT.get()),
                            () -> BY_TIER.get(id).casing().get()
                    )
            );
            DeferredHolder<Block, EncasedShaftBlock> finalEncasedShaft = encasedShaft;
            encasedCogwheel = BLOCKS.register(
                    id + "_encased_cogwheel",
                    () -> new EncasedCogwheelBlock(
                            BlockBehaviour.Properties.ofFullCopy(AllBlocks.ANDESITE_ENCASED_COGWHEEL.get()),
                            false,
                            () -> BY_TIER.get(id).casing().get()
                    )
            );
            DeferredHolder<Block, EncasedCogwheelBlock> finalEncasedCogwheel = encasedCogwheel;
            encasedLargeCogwheel = BLOCKS.register(
                    id + "_encased_large_cogwheel",
                    () -> new EncasedCogwheelBlock(
                            BlockBehaviour.Properties.ofFullCopy(AllBlocks.ANDESITE_ENCASED_LARGE_COGWHEEL.get()),
                            true,
                            () -> BY_TIER.get(id).casing().get()
                    )
            );
            DeferredHolder<Block, EncasedCogwheelBlock> finalEncasedLargeCogwheel = encasedLargeCogwheel;

            ITEMS.register(id + "_casing", () -> new BlockItem(finalCasing.get(), new Item.Properties()));
            ITEMS.register(id + "_encased_shaft", () -> new BlockItem(finalEncasedShaft.get(), new Item.Properties()));
            ITEMS.register(id + "_encased_cogwheel", () -> new BlockItem(finalEncasedCogwheel.get(), new Item.Properties()));
            ITEMS.register(id + "_encased_large_cogwheel", () -> new BlockItem(finalEncasedLargeCogwheel.get(), new Item.Properties()));
        }

        if (settings.encasedFanEnabled()) {
            TierDefinition.EncasedFanSettings fanSettings = settings.encasedFan();
            // As with the millstone, the fan's stress impact is stored unclamped, while both fan
            // multipliers are clamped to at least 0.01.
            fanStressImpact = fanSettings.stressImpact();
            double rangeMultiplier = Math.max(0.01D, fanSettings.rangeMultiplier());
            double processingSpeedMultiplier = Math.max(0.01D, fanSettings.processingSpeedMultiplier());

            encasedFan = BLOCKS.register(
                    id + "_encased_fan",
                    () -> new CustomEncasedFanBlock(BlockBehaviour.Properties.ofFullCopy(AllBlocks.ENCASED_FAN.get()))
            );
            DeferredHolder<Block, CustomEncasedFanBlock> finalFan = encasedFan;
            encasedFanBe = BLOCK_ENTITIES.register(
                    id + "_encased_fan",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new CustomEncasedFanBlockEntity(
                                    BY_TIER.get(id).encasedFanBe().get(), pos, state, rangeMultiplier, processingSpeedMultiplier
                            ),
                            finalFan.get()
                    ).build(null)
            );
            ITEMS.register(id + "_encased_fan", () -> new BlockItem(finalFan.get(), new Item.Properties()));
        }

        // Put last, once every holder variable has its final value; all factories and casing
        // suppliers queued above depend on this entry.
        BY_TIER.put(
                id,
                new TierCreateBlocks(id, millstone, millstoneBe, itemDrain, itemDrainBe, casing, encasedShaft,
                        encasedCogwheel, encasedLargeCogwheel, encasedFan, encasedFanBe, stressImpact, fanStressImpact)
        );
    }

    /**
     * Millstone that resolves its own tier's block entity type instead of
     * Create's shared one.
     */
    public static final class CustomMillstoneBlock extends MillstoneBlock {

        /**
         * Copies every property of Create's millstone; only the block entity type lookup differs.
         */
        public CustomMillstoneBlock(BlockBehaviour.Properties properties) {
            super(properties);
        }

        /**
         * Returning the base class works because each tier's type produces a subclass of
         * MillstoneBlockEntity, as the return type of getBlockEntityType requires.
         */
        @Override
        public Class<MillstoneBlockEntity> getBlockEntityClass() {
            return MillstoneBlockEntity.class;
        }

        @Override
        public BlockEntityType<? extends MillstoneBlockEntity> getBlockEntityType() {
            // Scans all bundles and matches by identity, so the cost grows with the number of
            // tiers; a block not found in any bundle falls back to Create's shared type.
            for (TierCreateBlocks bundle : BY_TIER.values()) {
                if (bundle.millstone() != null && bundle.millstone().get() == this) {
                    return bundle.millstoneBe().get();
                }
            }
            return super.getBlockEntityType();
        }
    }

    /**
     * Item drain that resolves its own tier's block entity type by the same identity scan over
     * BY_TIER as the millstone.
     */
    public static final class CustomItemDrainBlock extends ItemDrainBlock {

        public CustomItemDrainBlock(BlockBehaviour.Properties properties) {
            super(properties);
        }

        @Override
        public Class<ItemDrainBlockEntity> getBlockEntityClass() {
            return ItemDrainBlockEntity.class;
        }

        @Override
        public BlockEntityType<? extends ItemDrainBlockEntity> getBlockEntityType() {
            // A block not found in any bundle falls back to Create's shared item drain type.
            for (TierCreateBlocks bundle : BY_TIER.values()) {
                if (bundle.itemDrain() != null && bundle.itemDrain().get() == this) {
                    return bundle.itemDrainBe().get();
                }
            }
            return super.getBlockEntityType();
        }
    }

    /**
     * Encased fan that resolves its own tier's block entity type by the same identity scan over
     * BY_TIER as the millstone.
     */
    public static final class CustomEncasedFanBlock extends EncasedFanBlock {

        public CustomEncasedFanBlock(BlockBehaviour.Properties properties) {
            super(properties);
        }

        @Override
        public Class<EncasedFanBlockEntity> getBlockEntityClass() {
            return EncasedFanBlockEntity.class;
        }

        @Override
        public BlockEntityType<? extends EncasedFanBlockEntity> getBlockEntityType() {
            // A block not found in any bundle falls back to Create's shared encased fan type.
            for (TierCreateBlocks bundle : BY_TIER.values()) {
                if (bundle.encasedFan() != null && bundle.encasedFan().get() == this) {
                    return bundle.encasedFanBe().get();
                }
            }
            return super.getBlockEntityType();
        }
    }
}
