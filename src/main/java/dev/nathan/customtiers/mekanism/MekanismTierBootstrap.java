/*
 * Generates Mekanism content for custom tiers. For each tier that has Mekanism enabled, it builds
 * block types, blocks with their items, and block-entity types for five transmitters, a bin, an
 * energy cube, fluid and chemical tanks, an induction cell and provider, and one factory per
 * factory type, plus an optional tier-installer item. All of it goes into four deferred registers
 * scoped to the custom_tiers namespace, and the factories share one menu. Block types are built
 * before their block-entity types exist, so they read them through single-slot arrays that are
 * filled later in the same method. Each tier's registry objects are stored in
 * MekanismTierBlocks.BY_TIER. register must run first; buildUpgradeMaps runs only once the
 * registries are populated, and it reads BY_TIER to map each previous-tier block to this tier's
 * block for the installer.
 */
package dev.nathan.customtiers.mekanism;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierJsonLoader;
import dev.nathan.customtiers.config.TierRegistry;
import dev.nathan.customtiers.mekanism.factory.CustomFactoryContainer;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomLogisticalTransporter;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomMechanicalPipe;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomPressurizedTube;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomThermodynamicConductor;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomUniversalCable;

import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import mekanism.api.math.MathUtils;
import mekanism.api.tier.BaseTier;
import mekanism.common.MekanismLang;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.chemical.ChemicalTanksBuilder;
import mekanism.common.attachments.containers.chemical.ComponentBackedChemicalTankTank;
import mekanism.common.attachments.containers.fluid.ComponentBackedFluidTankFluidTank;
import mekanism.common.attachments.containers.fluid.FluidTanksBuilder;
import mekanism.common.attachments.containers.item.ComponentBackedBinInventorySlot;
import mekanism.common.attachments.containers.item.ItemSlotsBuilder;
import mekanism.common.block.BlockEnergyCube;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.block.attribute.AttributeGui;
import mekanism.common.block.attribute.AttributeParticleFX;
import mekanism.common.block.attribute.AttributeStateActive;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.block.attribute.AttributeTier;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.block.basic.BlockBin;
import mekanism.common.block.basic.BlockFluidTank;
import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.block.transmitter.BlockLargeTransmitter;
import mekanism.common.block.transmitter.BlockSmallTransmitter;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.content.blocktype.BlockShapes;
import mekanism.common.content.blocktype.BlockType;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.content.blocktype.Factory;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.integration.energy.EnergyCompatUtils;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.item.block.ItemBlockBin;
import mekanism.common.item.block.ItemBlockChemicalTank;
import mekanism.common.item.block.ItemBlockEnergyCube;
import mekanism.common.item.block.ItemBlockInductionCell;
import mekanism.common.item.block.ItemBlockInductionProvider;
import mekanism.common.item.block.machine.ItemBlockFactory;
import mekanism.common.item.block.machine.ItemBlockFluidTank;
import mekanism.common.item.block.transmitter.ItemBlockLogisticalTransporter;
import mekanism.common.item.block.transmitter.ItemBlockMechanicalPipe;
import mekanism.common.item.block.transmitter.ItemBlockPressurizedTube;
import mekanism.common.item.block.transmitter.ItemBlockThermodynamicConductor;
import mekanism.common.item.block.transmitter.ItemBlockUniversalCable;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.recipe.MekanismRecipeType;
import mekanism.common.registration.impl.BlockDeferredRegister;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.ItemDeferredRegister;
import mekanism.common.registration.impl.ItemRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.registries.MekanismContainerTypes;
import mekanism.common.tier.BinTier;
import mekanism.common.tier.CableTier;
import mekanism.common.tier.ChemicalTankTier;
import mekanism.common.tier.ConductorTier;
import mekanism.common.tier.EnergyCubeTier;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tier.FluidTankTier;
import mekanism.common.tier.InductionCellTier;
import mekanism.common.tier.InductionProviderTier;
import mekanism.common.tier.PipeTier;
import mekanism.common.tier.TransporterTier;
import mekanism.common.tier.TubeTier;
import mekanism.common.tile.TileEntityBin;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.TileEntityEnergyCube;
import mekanism.common.tile.TileEntityFluidTank;
import mekanism.common.tile.base.CapabilityTileEntity;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntityItemStackToItemStackFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;
import mekanism.common.tile.transmitter.TileEntityLogisticalTransporterBase;
import mekanism.common.tile.transmitter.TileEntityTransmitter;
import mekanism.common.util.EnumUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;

/**
 * Custom-tier Mekanism machine content and GUI wiring.
 *
 * <p>Builds one full Mekanism block/item/tile set per {@code mekanism}-enabled {@link TierDefinition}, plus
 * the shared menu used by every generated factory.
 */
public final class MekanismTierBootstrap {

    /**
     * Private so the class is never instantiated; all state and entry points are static.
     */
    private MekanismTierBootstrap() {
    }

    /** Mod-ID-scoped block registry for all tier-generated blocks. */
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("custom_tiers");

    /** Mod-ID-scoped tile registry for the tier-generated block entities. */
    public static final TileEntityTypeDeferredRegister TILES = new TileEntityTypeDeferredRegister("custom_tiers");

    /** Mod-ID-scoped item registry for the tier-generated block items and tier installers. */
    public static final ItemDeferredRegister ITEMS = new ItemDeferredRegister("custom_tiers");

    /** Mod-ID-scoped container-type registry for the tier-generated factories' GUI menu. */
    public static final ContainerTypeDeferredRegister CONTAINERS = new ContainerTypeDeferredRegister("custom_tiers");

    /** The one factory menu shared by every generated custom factory, whatever its tier or type. */
    public static ContainerTypeRegistryObject<MekanismTileContainer<TileEntityFactory<?>>> FACTORY_CONTAINER;

    /**
     * A class literal cannot carry the wildcard generic, so the raw TileEntityFactory class is
     * widened to Class<?> and narrowed again; the cast is unchecked because generics are erased at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    private static Class<TileEntityFactory<?>> factoryTileClass() {
        return (Class<TileEntityFactory<?>>) (Class<?>) TileEntityFactory.class;
    }

    /** Registers the factory menu and every enabled tier's content, then hooks the deferred registers to the bus. */
    public static void register(final IEventBus modEventBus) {
        // The menu factory lambda reads FACTORY_CONTAINER only when a menu is opened, long after
        // this assignment, so referring to the field being assigned is fine.
        FACTORY_CONTAINER = CONTAINERS.register("factory", factoryTileClass(),
                (windowId, inv, tile) -> new CustomFactoryContainer(FACTORY_CONTAINER, windowId, inv, tile));
        // The container register is attached before any tier is processed, and every factory's
        // AttributeGui reaches FACTORY_CONTAINER through a supplier, so the field is set before it
        // is read.
        CONTAINERS.register(modEventBus);
        // TierRegistry must already be loaded here; a tier with Mekanism disabled gets no blocks,
        // tiles or items, and therefore no BY_TIER entry.
        for (TierDefinition tier : TierRegistry.all()) {
            if (tier.mekanismEnabled()) {
                registerTier(tier);
            }
        }
        // The block, tile and item registers are attached only after every enabled tier has queued
        // its entries in the loop above.
        BLOCKS.register(modEventBus);
        TILES.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    /**
     * Builds the previous-tier → this-tier block upgrade map for every {@code mekanism}-enabled tier that has a
     * tier installer, and hands it to {@link CustomTierInstallerItem}. The registered blocks are resolved here,
     * so this must run once the registries are populated.
     */
    public static void buildUpgradeMaps() {
        MekanismRemaps.buildTargetRemaps();
        for (TierDefinition tier : TierRegistry.all()) {
            // A tier is skipped when Mekanism is off for it or when its settings turn the
            // installer off, so no upgrade map is set for it.
            if (!tier.mekanismEnabled() || !tier.mekanism().tierInstaller()) {
                continue;
            }
            // Built here (not at registerTier time) so a previous that names a custom tier resolves against
            // the complete BY_TIER map.
            MekanismTierBlocks.TierMekBlocks tierBlocks = MekanismTierBlocks.BY_TIER.get(tier.id());
            // tierBlocks is null when the tier was never registered, and tierInstaller() is null
            // when registerTier did not create an installer item; in either case there is nothing
            // to bind a map to.
            if (tierBlocks == null || tierBlocks.tierInstaller() == null) {
                continue;
            }
            // previous may name a base tier or another custom tier; it is passed as read, and
            // resolvePreviousMek normalises it.
            String previous = tier.mekanism().previous();
            PreviousMekBlocks prev = resolvePreviousMek(previous);
            // Null, blank or unknown names all come back as null here; the tier is logged and
            // skipped, so its installer has no map.
            if (prev == null) {
                CustomTiersMod.LOGGER.warn("Tier '{}': unknown mekanism previous='{}' "
                        + "(expected basic/advanced/elite/ultimate or a custom tier id)", tier.id(), previous);
                continue;
            }
            // Blocks are registry singletons, so the keys are compared by reference. For example,
            // with previous = "elite", Mekanism's elite universal cable maps to this tier's
            // universal cable. Induction cells and providers are not added, so the installer never
            // upgrades them.
            Map<Block, Block> upgradeMap = new IdentityHashMap<>();
            upgradeMap.put(prev.universalCable(), tierBlocks.universalCable().get());
            upgradeMap.put(prev.mechanicalPipe(), tierBlocks.mechanicalPipe().get());
            upgradeMap.put(prev.pressurizedTube(), tierBlocks.pressurizedTube().get());
            upgradeMap.put(prev.logisticalTransporter(), tierBlocks.logisticalTransporter().get());
            upgradeMap.put(prev.thermodynamicConductor(), tierBlocks.thermodynamicConductor().get());
            upgradeMap.put(prev.bin(), tierBlocks.bin().get());
            upgradeMap.put(prev.fluidTank(), tierBlocks.fluidTank().get());
            upgradeMap.put(prev.energyCube(), tierBlocks.energyCube().get());
            upgradeMap.put(prev.chemicalTank(), tierBlocks.chemicalTank().get());
            // Every factory type is visited, but a pair is added only when both the previous
            // family and this tier supply a factory of that type.
            for (FactoryType type : EnumUtils.FACTORY_TYPES) {
                // A factory type missing on either side is left out of the map.
                Block from = prev.factories().get(type);
                BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> toFactory =
                        tierBlocks.factories().get(type);
                if (from != null && toFactory != null) {
                    upgradeMap.put(from, toFactory.get());
                }
            }
            // The map is stored under this tier's id; rerunning this method builds a fresh map for
            // each tier and hands it over again.
            CustomTierInstallerItem.setUpgradeMap(tier.id(), upgradeMap);
        }
    }

    /**
     * Resolved block references for one previous family — a base id ({@code basic}/{@code advanced}/
     * {@code elite}/{@code ultimate}) or a configured custom tier — used as the upgrade-map source keys.
     */
    private record PreviousMekBlocks(Block universalCable, Block mechanicalPipe, Block pressurizedTube,
            Block logisticalTransporter, Block thermodynamicConductor, Block bin, Block fluidTank,
            Block energyCube, Block chemicalTank, Map<FactoryType, Block> factories) {
    }

    /**
     * Resolves a custom tier's {@code previous} to its family's block references, or {@code null} if it names
     * neither a base id nor a registered custom tier. Custom tier ids are checked first; a base id resolves to
     * Mekanism's own blocks of that tier.
     */
    private static PreviousMekBlocks resolvePreviousMek(final String previous) {
        // Both null and whitespace-only names count as unknown, which makes the caller log a
        // warning.
        if (previous == null || previous.isBlank()) {
            return null;
        }
        // The name is lowercased so that, for example, "Elite" matches the elite case and the
        // lowercase keys in BY_TIER.
        String id = previous.toLowerCase();
        // Custom ids are looked up before the base names, so a custom tier whose id matched a base
        // name would take its place as the previous family.
        MekanismTierBlocks.TierMekBlocks custom = MekanismTierBlocks.BY_TIER.get(id);
        if (custom != null) {
            // Only factories the custom tier actually registered are copied, so buildUpgradeMaps
            // leaves the missing types out.
            Map<FactoryType, Block> factories = new EnumMap<>(FactoryType.class);
            for (FactoryType type : EnumUtils.FACTORY_TYPES) {
                BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> factoryRO = custom.factories().get(type);
                if (factoryRO != null) {
                    factories.put(type, factoryRO.get());
                }
            }
            // Every .get() here resolves a registry object, which only works once the registries
            // have been populated.
            return new PreviousMekBlocks(custom.universalCable().get(), custom.mechanicalPipe().get(),
                    custom.pressurizedTube().get(), custom.logisticalTransporter().get(),
                    custom.thermodynamicConductor().get(), custom.bin().get(), custom.fluidTank().get(),
                    custom.energyCube().get(), custom.chemicalTank().get(), factories);
        }
        // This switch only checks for a base name and picks the FactoryTier used to fetch
        // Mekanism's factories; any other name returns null below.
        FactoryTier factoryTier = switch (id) {
            case "basic" -> FactoryTier.BASIC;
            case "advanced" -> FactoryTier.ADVANCED;
            case "elite" -> FactoryTier.ELITE;
            case "ultimate" -> FactoryTier.ULTIMATE;
            default -> null;
        };
        if (factoryTier == null) {
            return null;
        }
        // Base tiers supply a factory for every type, each looked up from Mekanism's own registry
        // by tier and type.
        Map<FactoryType, Block> factories = new EnumMap<>(FactoryType.class);
        for (FactoryType type : EnumUtils.FACTORY_TYPES) {
            factories.put(type, MekanismBlocks.getFactory(factoryTier, type).get());
        }
        // Only the four base names reach this switch, because unknown names already returned when
        // factoryTier was null; the default arm is never taken.
        return switch (id) {
            case "basic" -> new PreviousMekBlocks(MekanismBlocks.BASIC_UNIVERSAL_CABLE.get(),
                    MekanismBlocks.BASIC_MECHANICAL_PIPE.get(), MekanismBlocks.BASIC_PRESSURIZED_TUBE.get(),
                    MekanismBlocks.BASIC_LOGISTICAL_TRANSPORTER.get(),
                    MekanismBlocks.BASIC_THERMODYNAMIC_CONDUCTOR.get(), MekanismBlocks.BASIC_BIN.get(),
                    MekanismBlocks.BASIC_FLUID_TANK.get(), MekanismBlocks.BASIC_ENERGY_CUBE.get(),
                    MekanismBlocks.BASIC_CHEMICAL_TANK.get(), factories);
            case "advanced" -> new PreviousMekBlocks(MekanismBlocks.ADVANCED_UNIVERSAL_CABLE.get(),
                    MekanismBlocks.ADVANCED_MECHANICAL_PIPE.get(), MekanismBlocks.ADVANCED_PRESSURIZED_TUBE.get(),
                    MekanismBlocks.ADVANCED_LOGISTICAL_TRANSPORTER.get(),
                    MekanismBlocks.ADVANCED_THERMODYNAMIC_CONDUCTOR.get(), MekanismBlocks.ADVANCED_BIN.get(),
                    MekanismBlocks.ADVANCED_FLUID_TANK.get(), MekanismBlocks.ADVANCED_ENERGY_CUBE.get(),
                    MekanismBlocks.ADVANCED_CHEMICAL_TANK.get(), factories);
            case "elite" -> new PreviousMekBlocks(MekanismBlocks.ELITE_UNIVERSAL_CABLE.get(),
                    MekanismBlocks.ELITE_MECHANICAL_PIPE.get(), MekanismBlocks.ELITE_PRESSURIZED_TUBE.get(),
                    MekanismBlocks.ELITE_LOGISTICAL_TRANSPORTER.get(),
                    MekanismBlocks.ELITE_THERMODYNAMIC_CONDUCTOR.get(), MekanismBlocks.ELITE_BIN.get(),
                    MekanismBlocks.ELITE_FLUID_TANK.get(), MekanismBlocks.ELITE_ENERGY_CUBE.get(),
                    MekanismBlocks.ELITE_CHEMICAL_TANK.get(), factories);
            case "ultimate" -> new PreviousMekBlocks(MekanismBlocks.ULTIMATE_UNIVERSAL_CABLE.get(),
                    MekanismBlocks.ULTIMATE_MECHANICAL_PIPE.get(), MekanismBlocks.ULTIMATE_PRESSURIZED_TUBE.get(),
                    MekanismBlocks.ULTIMATE_LOGISTICAL_TRANSPORTER.get(),
                    MekanismBlocks.ULTIMATE_THERMODYNAMIC_CONDUCTOR.get(), MekanismBlocks.ULTIMATE_BIN.get(),
                    MekanismBlocks.ULTIMATE_FLUID_TANK.get(), MekanismBlocks.ULTIMATE_ENERGY_CUBE.get(),
                    MekanismBlocks.ULTIMATE_CHEMICAL_TANK.get(), factories);
            default -> null;
        };
    }

    /**
     * Queues one tier's full content set and records its registry objects in BY_TIER; all lookups
     * of tile types go through the arrays below, so their order here matters.
     */
    private static void registerTier(final TierDefinition tier) {
        String id = tier.id();
        TierDefinition.MekanismSettings settings = tier.mekanism();
        // Record that this tier replaces the configured base tier.
        MekanismRemaps.registerReplacement(settings.replaces(), id);
        // The replaced base tier (ULTIMATE if it doesn't parse) picks each family's tier enum and the map color;
        // the upgrade attributes only apply when `replaces` actually parses.
        BaseTier parsedTier = MekanismRemaps.parseBaseTier(settings.replaces());
        // Example: replaces = "elite" gives parsedTier = ELITE and mappedTier = ELITE; an
        // unparseable value gives a null parsedTier, so the blocks are not upgradeable but still
        // use the ULTIMATE family tiers and colour.
        BaseTier mappedTier = parsedTier != null ? parsedTier : BaseTier.ULTIMATE;
        // The colour is applied only to the bin, the chemical tank and the induction cell and
        // provider blocks, through their property lambdas.
        MapColor mapColor = mappedTier.getMapColor();

        // The block types need their tile types, which are only registered after the blocks; each supplier
        // reads a single-slot array that is filled once the tile type exists.
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityCustomUniversalCable>[] universalCableTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityCustomMechanicalPipe>[] mechanicalPipeTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityCustomPressurizedTube>[] pressurizedTubeTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityCustomLogisticalTransporter>[] logisticalTransporterTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityCustomThermodynamicConductor>[] thermodynamicConductorTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityBin>[] binTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityEnergyCube>[] energyCubeTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityFluidTank>[] fluidTankTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityChemicalTank>[] chemicalTankTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityInductionCell>[] inductionCellTile = new TileEntityTypeRegistryObject[1];
        @SuppressWarnings("unchecked")
        final TileEntityTypeRegistryObject<TileEntityInductionProvider>[] inductionProviderTile = new TileEntityTypeRegistryObject[1];

        // === BlockTypes ===
        BlockTypeTile universalCableType = withOptionalUpgrade(
              BlockTypeTile.BlockTileBuilder.createBlock(() -> universalCableTile[0], MekanismLang.DESCRIPTION_CABLE)
                    .with(new AttributeTier<>(cableTier(mappedTier)),
                          new AttributeCustomTier(id)),
              parsedTier, "universal_cable", null).build();
        // Each transmitter passes its family name and a null factory type to withOptionalUpgrade,
        // which uses them to resolve the next tier's block of the same family.
        BlockTypeTile mechanicalPipeType = withOptionalUpgrade(
              BlockTypeTile.BlockTileBuilder.createBlock(() -> mechanicalPipeTile[0], MekanismLang.DESCRIPTION_PIPE)
                    .with(new AttributeTier<>(pipeTier(mappedTier)),
                          new AttributeCustomTier(id)),
              parsedTier, "mechanical_pipe", null).build();
        BlockTypeTile pressurizedTubeType = withOptionalUpgrade(
              BlockTypeTile.BlockTileBuilder.createBlock(() -> pressurizedTubeTile[0], MekanismLang.DESCRIPTION_TUBE)
                    .with(new AttributeTier<>(tubeTier(mappedTier)),
                          new AttributeCustomTier(id)),
              parsedTier, "pressurized_tube", null).build();
        BlockTypeTile logisticalTransporterType = withOptionalUpgrade(
              BlockTypeTile.BlockTileBuilder.createBlock(() -> logisticalTransporterTile[0], MekanismLang.DESCRIPTION_TRANSPORTER)
                    .with(new AttributeTier<>(transporterTier(mappedTier)),
                          new AttributeCustomTier(id)),
              parsedTier, "logistical_transporter", null).build();
        BlockTypeTile thermodynamicConductorType = withOptionalUpgrade(
              BlockTypeTile.BlockTileBuilder.createBlock(() -> thermodynamicConductorTile[0], MekanismLang.DESCRIPTION_CONDUCTOR)
                    .with(new AttributeTier<>(conductorTier(mappedTier)),
                          new AttributeCustomTier(id)),
              parsedTier, "thermodynamic_conductor", null).build();
        // The bin keeps its machine defaults except particles, security, upgrade support and
        // redstone control, which are removed before the upgrade attribute is added.
        Machine.MachineBuilder<?, ?, ?> binBuilder = Machine.MachineBuilder
              .createMachine(() -> binTile[0], MekanismLang.DESCRIPTION_BIN)
              .with(new AttributeTier<>(binTier(mappedTier)),
                    new AttributeCustomTier(id))
              .without(AttributeParticleFX.class, Attributes.AttributeSecurity.class,
                       AttributeUpgradeSupport.class, Attributes.AttributeRedstone.class);
        // The upgrade attribute is added to the finished builder, so it applies on top of the
        // removals above.
        Machine binType = withOptionalUpgrade(binBuilder, parsedTier, "bin", null).build();
        // Capacity comes from a method reference to the tier settings, read when Mekanism queries
        // it, and the GUI reuses Mekanism's own energy cube menu. FACING allows all six
        // directions, and side configuration covers energy and items.
        Machine.MachineBuilder<?, ?, ?> energyCubeBuilder = Machine.MachineBuilder
              .createMachine(() -> energyCubeTile[0], MekanismLang.DESCRIPTION_ENERGY_CUBE)
              .withGui(() -> MekanismContainerTypes.ENERGY_CUBE)
              .withEnergyConfig(settings::energyCubeCapacity)
              .with(new AttributeTier<>(energyCubeTier(mappedTier)),
                    new AttributeCustomTier(id),
                    new AttributeStateFacing(BlockStateProperties.FACING))
              .withSideConfig(TransmissionType.ENERGY, TransmissionType.ITEM)
              .without(AttributeParticleFX.class, AttributeStateActive.class,
                       AttributeUpgradeSupport.class);
        Machine energyCubeType = withOptionalUpgrade(energyCubeBuilder, parsedTier, "energy_cube", null).build();
        // The fluid tank has no facing and no redstone control, and it uses Mekanism's fluid tank
        // shape and menu.
        Machine.MachineBuilder<?, ?, ?> fluidTankBuilder = Machine.MachineBuilder
              .createMachine(() -> fluidTankTile[0], MekanismLang.DESCRIPTION_FLUID_TANK)
              .withGui(() -> MekanismContainerTypes.FLUID_TANK)
              .withCustomShape(BlockShapes.FLUID_TANK)
              .with(new AttributeTier<>(fluidTankTier(mappedTier)),
                    new AttributeCustomTier(id))
              .without(AttributeParticleFX.class, AttributeStateFacing.class, Attributes.AttributeRedstone.class,
                       AttributeUpgradeSupport.class);
        Machine fluidTankType = withOptionalUpgrade(fluidTankBuilder, parsedTier, "fluid_tank", null).build();
        // Side configuration on the chemical tank covers chemicals and items; like the energy
        // cube, it drops the active state.
        Machine.MachineBuilder<?, ?, ?> chemicalTankBuilder = Machine.MachineBuilder
              .createMachine(() -> chemicalTankTile[0], MekanismLang.DESCRIPTION_CHEMICAL_TANK)
              .withGui(() -> MekanismContainerTypes.CHEMICAL_TANK)
              .withCustomShape(BlockShapes.CHEMICAL_TANK)
              .with(new AttributeTier<>(chemicalTankTier(mappedTier)),
                    new AttributeCustomTier(id))
              .withSideConfig(TransmissionType.CHEMICAL, TransmissionType.ITEM)
              .without(AttributeParticleFX.class, AttributeStateActive.class,
                       AttributeUpgradeSupport.class);
        Machine chemicalTankType = withOptionalUpgrade(chemicalTankBuilder, parsedTier, "chemical_tank", null).build();
        // Induction parts skip withOptionalUpgrade and are absent from the installer upgrade map,
        // so nothing here makes them upgradeable. The cell's energy capacity comes from the tier
        // settings.
        BlockTypeTile inductionCellType = BlockTypeTile.BlockTileBuilder
              .createBlock(() -> inductionCellTile[0], MekanismLang.DESCRIPTION_INDUCTION_CELL)
              .withEnergyConfig(settings::inductionCellCapacity)
              .with(new AttributeTier<>(inductionCellTier(mappedTier)),
                    new AttributeCustomTier(id))
              .internalMultiblock()
              .build();
        // The provider has no energy config of its own; its tier is only the induction provider
        // tier mapped from mappedTier.
        BlockTypeTile inductionProviderType = BlockTypeTile.BlockTileBuilder
              .createBlock(() -> inductionProviderTile[0], MekanismLang.DESCRIPTION_INDUCTION_PROVIDER)
              .with(new AttributeTier<>(inductionProviderTier(mappedTier)),
                    new AttributeCustomTier(id))
              .internalMultiblock()
              .build();

        // === Blocks ===
        BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> universalCableRO = BLOCKS.register(
              id + "_universal_cable", () -> new BlockSmallTransmitter(universalCableType), ItemBlockUniversalCable::new);
        // Names are the tier id plus a family suffix in the custom_tiers namespace; a tier with id
        // apex gets apex_mechanical_pipe.
        BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> mechanicalPipeRO = BLOCKS.register(
              id + "_mechanical_pipe", () -> new BlockLargeTransmitter(mechanicalPipeType), ItemBlockMechanicalPipe::new);
        BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> pressurizedTubeRO = BLOCKS.register(
              id + "_pressurized_tube", () -> new BlockSmallTransmitter(pressurizedTubeType), ItemBlockPressurizedTube::new);
        BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> logisticalTransporterRO = BLOCKS.register(
              id + "_logistical_transporter", () -> new BlockLargeTransmitter(logisticalTransporterType), ItemBlockLogisticalTransporter::new);
        BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> thermodynamicConductorRO = BLOCKS.register(
              id + "_thermodynamic_conductor", () -> new BlockSmallTransmitter(thermodynamicConductorType), ItemBlockThermodynamicConductor::new);
        // The bin's item stores one component-backed bin slot, so the contents travel with the
        // item when the block is broken.
        BlockRegistryObject<BlockBin, ItemBlockBin> binRO = BLOCKS.register(
              id + "_bin", () -> new BlockBin(binType, p -> p.mapColor(mapColor)), ItemBlockBin::new)
              .forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.ITEM,
                    () -> ItemSlotsBuilder.builder().addSlot(ComponentBackedBinInventorySlot::create).build()));
        // The fluid tank's item exposes its tank as a fluid capability, while its fill and output
        // slots are attachment-only containers.
        BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> fluidTankRO = BLOCKS.register(
              id + "_fluid_tank", () -> new BlockFluidTank(fluidTankType), ItemBlockFluidTank::new)
              .forItemHolder(holder -> holder
                    .addAttachedContainerCapabilities(ContainerType.FLUID, () -> FluidTanksBuilder.builder()
                          .addTank(ComponentBackedFluidTankFluidTank::create).build())
                    .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                          .addFluidInputSlot(0).addOutput().build()));
        // The energy cube's item carries an energy fill slot and an energy drain slot.
        BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> energyCubeRO = BLOCKS.register(
              id + "_energy_cube", () -> new BlockEnergyCube(energyCubeType), ItemBlockEnergyCube::new)
              .forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.ITEM,
                    () -> ItemSlotsBuilder.builder().addEnergy().addDrainEnergy().build()));
        // The chemical tank's item exposes its tank as a chemical capability and carries drain and
        // fill slots, both tied to tank 0.
        BlockRegistryObject<BlockTile.BlockTileModel<TileEntityChemicalTank, Machine<TileEntityChemicalTank>>, ItemBlockChemicalTank> chemicalTankRO = BLOCKS.register(
              id + "_chemical_tank", () -> new BlockTile.BlockTileModel<TileEntityChemicalTank, Machine<TileEntityChemicalTank>>(chemicalTankType, p -> p.mapColor(mapColor)),
              ItemBlockChemicalTank::new)
              .forItemHolder(holder -> holder
                    .addAttachedContainerCapabilities(ContainerType.CHEMICAL, () -> ChemicalTanksBuilder.builder()
                          .addTank(ComponentBackedChemicalTankTank::create).build())
                    .addAttachmentOnlyContainers(ContainerType.ITEM, () -> ItemSlotsBuilder.builder()
                          .addChemicalDrainSlot(0).addChemicalFillSlot(0).build()));
        // The induction blocks register no item containers.
        BlockRegistryObject<BlockTile<TileEntityInductionCell, BlockTypeTile<TileEntityInductionCell>>, ItemBlockInductionCell> inductionCellRO = BLOCKS.register(
              id + "_induction_cell", () -> new BlockTile<>(inductionCellType, p -> p.mapColor(mapColor)), ItemBlockInductionCell::new);
        BlockRegistryObject<BlockTile<TileEntityInductionProvider, BlockTypeTile<TileEntityInductionProvider>>, ItemBlockInductionProvider> inductionProviderRO = BLOCKS.register(
              id + "_induction_provider", () -> new BlockTile<>(inductionProviderType, p -> p.mapColor(mapColor)), ItemBlockInductionProvider::new);

        // === Tile-entity types ===
        // Transmitters: server ticker, alloy interaction, configurator, then the medium's own capability.
        TileEntityTypeDeferredRegister.BlockEntityTypeBuilder universalCableBuilder = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.builder(TILES,
              universalCableRO, (pos, state) -> new TileEntityCustomUniversalCable(universalCableRO, pos, state)))
              .serverTicker((level, pos, state, cable) -> TileEntityTransmitter.tickServer(level, pos, state, (TileEntityCustomUniversalCable) cable))
              .withSimple(Capabilities.ALLOY_INTERACTION)
              .with(Capabilities.CONFIGURABLE, TileEntityTransmitter.CONFIGURABLE_PROVIDER);
        // The cable builder is kept in a variable so the energy compatibility capabilities can be
        // added to it before it is built.
        EnergyCompatUtils.addBlockCapabilities(universalCableBuilder);
        // The universal cable block type's tile supplier returns null until this assignment, so
        // nothing may ask that block for its tile type before this point.
        universalCableTile[0] = universalCableBuilder.build();
        // The mechanical pipe has the same setup as the cable, except that it exposes a fluid
        // handler instead of energy capabilities.
        mechanicalPipeTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.builder(TILES,
              mechanicalPipeRO, (pos, state) -> new TileEntityCustomMechanicalPipe(mechanicalPipeRO, pos, state)))
              .serverTicker((level, pos, state, pipe) -> TileEntityTransmitter.tickServer(level, pos, state, (TileEntityCustomMechanicalPipe) pipe))
              .withSimple(Capabilities.ALLOY_INTERACTION)
              .with(Capabilities.CONFIGURABLE, TileEntityTransmitter.CONFIGURABLE_PROVIDER)
              .with(Capabilities.FLUID.block(), CapabilityTileEntity.FLUID_HANDLER_PROVIDER)
              .build();
        // The pressurized tube exposes a chemical handler.
        pressurizedTubeTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.builder(TILES,
              pressurizedTubeRO, (pos, state) -> new TileEntityCustomPressurizedTube(pressurizedTubeRO, pos, state)))
              .serverTicker((level, pos, state, tube) -> TileEntityTransmitter.tickServer(level, pos, state, (TileEntityCustomPressurizedTube) tube))
              .withSimple(Capabilities.ALLOY_INTERACTION)
              .with(Capabilities.CONFIGURABLE, TileEntityTransmitter.CONFIGURABLE_PROVIDER)
              .with(Capabilities.CHEMICAL.block(), CapabilityTileEntity.CHEMICAL_HANDLER_PROVIDER)
              .build();
        // The transporter also ticks on the client.
        logisticalTransporterTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.builder(TILES,
              logisticalTransporterRO, (pos, state) -> new TileEntityCustomLogisticalTransporter(logisticalTransporterRO, pos, state)))
              .serverTicker((level, pos, state, transporter) -> TileEntityTransmitter.tickServer(level, pos, state, (TileEntityCustomLogisticalTransporter) transporter))
              .clientTicker((level, pos, state, transporter) -> TileEntityLogisticalTransporterBase.tickClient(level, pos, state, (TileEntityLogisticalTransporterBase) transporter))
              .withSimple(Capabilities.ALLOY_INTERACTION)
              .with(Capabilities.CONFIGURABLE, TileEntityTransmitter.CONFIGURABLE_PROVIDER)
              .with(Capabilities.ITEM.block(), CapabilityTileEntity.ITEM_HANDLER_PROVIDER)
              .build();
        // The thermodynamic conductor exposes a heat handler rather than a block capability
        // variant.
        thermodynamicConductorTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.builder(TILES,
              thermodynamicConductorRO, (pos, state) -> new TileEntityCustomThermodynamicConductor(thermodynamicConductorRO, pos, state)))
              .serverTicker((level, pos, state, conductor) -> TileEntityTransmitter.tickServer(level, pos, state, (TileEntityCustomThermodynamicConductor) conductor))
              .withSimple(Capabilities.ALLOY_INTERACTION)
              .with(Capabilities.CONFIGURABLE, TileEntityTransmitter.CONFIGURABLE_PROVIDER)
              .with(Capabilities.HEAT, CapabilityTileEntity.HEAT_HANDLER_PROVIDER)
              .build();
        // The bin ticks only on the server and exposes only the configurable capability.
        binTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES, binRO,
              (pos, state) -> new TileEntityBin(binRO, pos, state)))
              .serverTicker((level, pos, state, bin) -> TileEntityMekanism.tickServer(level, pos, state, (TileEntityBin) bin))
              .withSimple(Capabilities.CONFIGURABLE)
              .build();
        // The energy cube ticks only on the server and accepts config cards.
        energyCubeTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES,
              energyCubeRO, (pos, state) -> new TileEntityEnergyCube(energyCubeRO, pos, state)))
              .serverTicker((level, pos, state, cube) -> TileEntityMekanism.tickServer(level, pos, state, (TileEntityEnergyCube) cube))
              .withSimple(Capabilities.CONFIG_CARD)
              .build();
        // The fluid tank ticks on both sides and has both config-card and configurable
        // capabilities.
        fluidTankTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES,
              fluidTankRO, (pos, state) -> new TileEntityFluidTank(fluidTankRO, pos, state)))
              .clientTicker((level, pos, state, tank) -> TileEntityMekanism.tickClient(level, pos, state, (TileEntityFluidTank) tank))
              .serverTicker((level, pos, state, tank) -> TileEntityMekanism.tickServer(level, pos, state, (TileEntityFluidTank) tank))
              .withSimple(Capabilities.CONFIG_CARD)
              .withSimple(Capabilities.CONFIGURABLE)
              .build();
        // The chemical tank mirrors the energy cube: it ticks on the server and accepts config
        // cards.
        chemicalTankTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES,
              chemicalTankRO, (pos, state) -> new TileEntityChemicalTank(chemicalTankRO, pos, state)))
              .serverTicker((level, pos, state, tank) -> TileEntityMekanism.tickServer(level, pos, state, (TileEntityChemicalTank) tank))
              .withSimple(Capabilities.CONFIG_CARD)
              .build();
        // No tickers are registered for the induction cell or provider, and no extra capabilities
        // are added to them.
        inductionCellTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES,
              inductionCellRO, (pos, state) -> new TileEntityInductionCell(inductionCellRO, pos, state)))
              .build();
        inductionProviderTile[0] = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers.mekBuilder(TILES,
              inductionProviderRO, (pos, state) -> new TileEntityInductionProvider(inductionProviderRO, pos, state)))
              .build();

        // This stays null when the installer is disabled, and buildUpgradeMaps checks for that
        // null.
        ItemRegistryObject<CustomTierInstallerItem> tierInstallerItem = null;
        if (settings.tierInstaller()) {
            // The tooltip names the tier it upgrades from: a custom tier's display name, else the base tier's name.
            String previous = settings.previous() == null ? "" : settings.previous().trim().toLowerCase(Locale.ROOT);
            // A custom tier's display name wins; otherwise a base name is capitalised; an unknown
            // name leaves fromName null.
            String fromName = TierRegistry.get(previous).map(TierDefinition::displayName).orElse(
                  MekanismRemaps.parseBaseTier(previous) == null ? null : TierJsonLoader.capitalize(previous));
            // The installer is registered as the tier id with the _tier_installer suffix and is
            // bound to this tier's id.
            tierInstallerItem = ITEMS.registerItem(id + "_tier_installer",
                  p -> new CustomTierInstallerItem(id, fromName, p));
        }

        // The 7 custom factories, one block and tile type per FactoryType, all bound to FACTORY_CONTAINER.
        Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>> factories =
              registerFactories(id, settings, parsedTier);

        // This tier is recorded only after all its content has been queued. Because later tiers
        // and buildUpgradeMaps look up previous families here, a tier that names another custom
        // tier as previous finds it once both are registered. The energy cube and fluid tank tile
        // types are stored as well.
        MekanismTierBlocks.BY_TIER.put(id, new MekanismTierBlocks.TierMekBlocks(id,
              universalCableRO, mechanicalPipeRO, pressurizedTubeRO, logisticalTransporterRO, thermodynamicConductorRO,
              binRO, fluidTankRO, energyCubeRO, chemicalTankRO, inductionCellRO, inductionProviderRO, factories,
              tierInstallerItem, energyCubeTile[0], fluidTankTile[0]));
    }

    /**
     * Registers the 7 custom factories of one tier, each with its own {@link TileEntityFactory} tile type and
     * all bound to {@link #FACTORY_CONTAINER}, sized by the tier's {@code factoryProcesses}. Returns the
     * {@code type → registered factory block} map.
     */
    private static Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>> registerFactories(
          final String id, final TierDefinition.MekanismSettings settings, final BaseTier parsedTier) {
        // processes sizes every factory of this tier: energy capacity, chemical tank capacity and the
        // number of factory slots all scale with it. With 0, the energy and tank capacities are 0.
        final int processes = settings.factoryProcesses();
        // An EnumMap keeps the map keyed by the factory enum, in the order the types are declared.
        Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>> factories =
              new EnumMap<>(FactoryType.class);
        // Like the other families, the factory tier falls back to ULTIMATE when replaces does not
        // parse.
        final FactoryTier factoryTier = MekanismRemaps.factoryTier(parsedTier != null ? parsedTier : BaseTier.ULTIMATE);
        for (FactoryType type : EnumUtils.FACTORY_TYPES) {
            // A new array for each loop pass gives each factory type's block supplier its own tile
            // slot; one array shared by all passes would leave every type pointing at the last
            // tile built.
            @SuppressWarnings("unchecked")
            final TileEntityTypeRegistryObject<TileEntityFactory<?>>[] tile = new TileEntityTypeRegistryObject[1];
            // The energy values come from the base machine of the same type. Example: config
            // storage 40000, usage 200 and 5 processes give max(20000, 200) × 5 = 100000.
            AttributeEnergy baseEnergy = type.getBaseMachine().get(AttributeEnergy.class);
            Factory.FactoryBuilder builder = Factory.FactoryBuilder
                  .createFactory(() -> tile[0], type, factoryTier)
                  // Usage as the base machine; capacity = max(configStorage × 0.5, usage) × processes, clamped
                  // to the long range.
                  .replace(new AttributeEnergy(baseEnergy::getUsage,
                        () -> MathUtils.clampToLong(Math.max(baseEnergy.getConfigStorage() * 0.5, baseEnergy.getUsage()) * processes)))
                  // Every custom factory opens the shared factory menu.
                  .replace(new AttributeGui(() -> FACTORY_CONTAINER, null))
                  .withComputerSupport(id + type.getRegistryNameComponentCapitalized() + "Factory")
                  .with(new AttributeCustomTier(id));
            // The same condition as withOptionalUpgrade, but the factory type is passed so the
            // target resolves to the next tier's factory of this type.
            if (parsedTier != null && MekanismRemaps.nextBaseTier(parsedTier) != null) {
                builder.replace(new AttributeUpgradeable(() -> MekanismRemaps.upgradeTargetRo(parsedTier, "factory", type)));
            }
            // The cast relies on a FactoryBuilder building a Factory block type.
            Factory factoryBlockType = (Factory) builder.build();
            // Registered as the tier id, the type's registry-name component and _factory.
            BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> factoryRO = BLOCKS.register(
                    id + "_" + type.getRegistryNameComponent() + "_factory",
                    () -> new BlockFactoryMachine.BlockFactory<>(factoryBlockType), ItemBlockFactory::new);
            // The item containers are attached to the block's item holder before the tile type is
            // built; they use the same process count as the block.
            addFactoryItemContainers(factoryRO, type, processes);
            // Factories tick on both sides and accept config cards.
            TileEntityTypeDeferredRegister.BlockEntityTypeBuilder factoryTileBuilder = ((TileEntityTypeDeferredRegister.BlockEntityTypeBuilder) BlockEntitySuppliers
                    .mekBuilder(TILES, factoryRO, (pos, state) -> createFactoryTile(type, factoryRO, pos, state)))
                    .clientTicker((level, pos, state, t) -> TileEntityMekanism.tickClient(level, pos, state, (TileEntityFactory<?>) t))
                    .serverTicker((level, pos, state, t) -> TileEntityMekanism.tickServer(level, pos, state, (TileEntityFactory<?>) t))
                    .withSimple(Capabilities.CONFIG_CARD);
            // Filling this slot is what makes the () -> tile[0] supplier in this pass's block type
            // non-null.
            tile[0] = factoryTileBuilder.build();
            factories.put(type, factoryRO);
        }
        return factories;
    }

    /**
     * The factory block entity for {@code type}: each {@link FactoryType} maps to one of Mekanism's concrete
     * {@link TileEntityFactory} subclasses.
     */
    private static TileEntityFactory<?> createFactoryTile(final FactoryType type, final Holder<Block> holder,
          final BlockPos pos, final BlockState state) {
        // The switch has no default, so the compiler requires every FactoryType constant to have a
        // case; each group shares the Mekanism factory class for its recipe shape.
        return switch (type) {
            case SMELTING, ENRICHING, CRUSHING -> new TileEntityItemStackToItemStackFactory(holder, pos, state);
            case COMPRESSING, INFUSING, INJECTING, PURIFYING -> new TileEntityItemStackChemicalToItemStackFactory(holder, pos, state);
            case COMBINING -> new TileEntityCombiningFactory(holder, pos, state);
            case SAWING -> new TileEntitySawingFactory(holder, pos, state);
        };
    }

    /**
     * The per-type containers stored on a factory's item: recipe-gated input slots via
     * {@link #factoryInputPredicate}, plus a chemical tank and fill slot for the chemical types, a second input for
     * combining and an extra output for sawing.
     */
    private static void addFactoryItemContainers(
          final BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> factoryRO,
          final FactoryType type, final int processes) {
        // The predicate is built once per type and shared by all the input slots that
        // addBasicFactorySlots creates.
        final Predicate<ItemStack> inputValid = factoryInputPredicate(type);
        // Each case adds its containers to the factory item through its own forItemHolder call;
        // the chemical cases also add an attachment-only chemical tank. For example, 5 processes
        // give tanks of 1050 for compressing and 5000 for infusing.
        switch (type) {
            // Item-only recipes: factory slots and energy.
            case SMELTING, ENRICHING, CRUSHING -> factoryRO.forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.ITEM,
                  () -> ItemSlotsBuilder.builder().addBasicFactorySlots(processes, inputValid).addEnergy().build()));
            // Item + chemical recipes: a chemical tank of 210 per process plus a fill-or-convert slot.
            case COMPRESSING, INJECTING, PURIFYING -> factoryRO.forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.CHEMICAL,
                  () -> ChemicalTanksBuilder.builder().addBasic(210L * processes, switch (type) {
                      // Only compressing, injecting and purifying reach this inner switch, so the
                      // default arm is the injecting case.
                      case COMPRESSING -> MekanismRecipeType.COMPRESSING;
                      case PURIFYING -> MekanismRecipeType.PURIFYING;
                      // The tank accepts only chemicals that are a second input of the chosen
                      // recipe type.
                      default -> MekanismRecipeType.INJECTING;
                  }, (cache, stack, item) -> cache.containsInputB(stack, item)).build())
                  .addAttachmentOnlyContainers(ContainerType.ITEM,
                          () -> ItemSlotsBuilder.builder().addBasicFactorySlots(processes, inputValid)
                                  .addChemicalFillOrConvertSlot(0).addEnergy().build()));
            // Infusing: an infusion tank of 1000 per process plus an infusion fill-or-convert slot.
            case INFUSING -> factoryRO.forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.CHEMICAL,
                  () -> ChemicalTanksBuilder.builder().addBasic(1000L * processes,
                          MekanismRecipeType.METALLURGIC_INFUSING, (cache, stack, item) -> cache.containsInputB(stack, item)).build())
                  .addAttachmentOnlyContainers(ContainerType.ITEM,
                          () -> ItemSlotsBuilder.builder().addBasicFactorySlots(processes, inputValid)
                                  .addInfusionFillOrConvertSlot(0).addEnergy().build()));
            // Combining: a second, recipe-gated item input.
            case COMBINING -> factoryRO.forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.ITEM,
                  () -> ItemSlotsBuilder.builder().addBasicFactorySlots(processes, inputValid)
                          .addInput(MekanismRecipeType.COMBINING, (cache, stack, item) -> cache.containsInputB(stack, item))
                          .addEnergy().build()));
            // Sawing: factory slots with the extra secondary outputs.
            case SAWING -> factoryRO.forItemHolder(holder -> holder.addAttachmentOnlyContainers(ContainerType.ITEM,
                  () -> ItemSlotsBuilder.builder().addBasicFactorySlots(processes, inputValid, true).addEnergy().build()));
        }
    }

    /** The recipe gate for a factory input slot: accepts stacks that are an input of the type's recipes. */
    private static Predicate<ItemStack> factoryInputPredicate(final FactoryType type) {
        // Each lambda queries the recipe input cache on every call, so the gate follows whatever
        // recipes are loaded. The level argument is passed as null.
        return switch (type) {
            // Single-input recipe types are checked with containsInput.
            case SMELTING -> stack -> MekanismRecipeType.SMELTING.getInputCache().containsInput(null, stack);
            case ENRICHING -> stack -> MekanismRecipeType.ENRICHING.getInputCache().containsInput(null, stack);
            case CRUSHING -> stack -> MekanismRecipeType.CRUSHING.getInputCache().containsInput(null, stack);
            // For item plus chemical recipes, input A is the item side, so only that side is
            // checked here.
            case COMPRESSING -> stack -> MekanismRecipeType.COMPRESSING.getInputCache().containsInputA(null, stack);
            case INFUSING -> stack -> MekanismRecipeType.METALLURGIC_INFUSING.getInputCache().containsInputA(null, stack);
            case INJECTING -> stack -> MekanismRecipeType.INJECTING.getInputCache().containsInputA(null, stack);
            case PURIFYING -> stack -> MekanismRecipeType.PURIFYING.getInputCache().containsInputA(null, stack);
            // Combining gates its main slots on input A; its second input slot, added separately,
            // checks input B.
            case COMBINING -> stack -> MekanismRecipeType.COMBINING.getInputCache().containsInputA(null, stack);
            // Sawing is a single-input recipe type, like smelting.
            case SAWING -> stack -> MekanismRecipeType.SAWING.getInputCache().containsInput(null, stack);
        };
    }

    /**
     * Makes the block upgradeable when the tier has a next base tier; otherwise the block stays
     * non-upgradeable.
     */
    private static <T extends BlockType.BlockTypeBuilder> T withOptionalUpgrade(final T builder, final BaseTier parsedTier, final String family, final FactoryType factoryType) {
        // Nothing is added when replaces did not parse or when nextBaseTier finds no higher base
        // tier. The target block is resolved through the supplier only when an upgrade happens,
        // not here.
        if (parsedTier != null && MekanismRemaps.nextBaseTier(parsedTier) != null) {
            builder.with(new AttributeUpgradeable(() -> MekanismRemaps.upgradeTargetRo(parsedTier, family, factoryType)));
        }
        // The builder is changed in place and returned so the caller can keep chaining and then
        // build.
        return builder;
    }

    // === Base tier to each family's tier enum (anything above ELITE maps to ULTIMATE) ===

    private static CableTier cableTier(final BaseTier tier) {
        // The base tier mappers below share this shape: BASIC, ADVANCED and ELITE map by name, and
        // any other constant, ULTIMATE included, maps to the ULTIMATE entry of that family.
        return switch (tier) {
            case BASIC -> CableTier.BASIC;
            case ADVANCED -> CableTier.ADVANCED;
            case ELITE -> CableTier.ELITE;
            default -> CableTier.ULTIMATE;
        };
    }

    /**
     * The mechanical pipe tier, used for the pipe's AttributeTier.
     */
    private static PipeTier pipeTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> PipeTier.BASIC;
            case ADVANCED -> PipeTier.ADVANCED;
            case ELITE -> PipeTier.ELITE;
            default -> PipeTier.ULTIMATE;
        };
    }

    /**
     * The pressurized tube tier, used for the tube's AttributeTier.
     */
    private static TubeTier tubeTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> TubeTier.BASIC;
            case ADVANCED -> TubeTier.ADVANCED;
            case ELITE -> TubeTier.ELITE;
            default -> TubeTier.ULTIMATE;
        };
    }

    /**
     * The logistical transporter tier, used for the transporter's AttributeTier.
     */
    private static TransporterTier transporterTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> TransporterTier.BASIC;
            case ADVANCED -> TransporterTier.ADVANCED;
            case ELITE -> TransporterTier.ELITE;
            default -> TransporterTier.ULTIMATE;
        };
    }

    /**
     * The thermodynamic conductor tier, used for the conductor's AttributeTier.
     */
    private static ConductorTier conductorTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> ConductorTier.BASIC;
            case ADVANCED -> ConductorTier.ADVANCED;
            case ELITE -> ConductorTier.ELITE;
            default -> ConductorTier.ULTIMATE;
        };
    }

    /**
     * The bin tier, used for the bin machine's AttributeTier.
     */
    private static BinTier binTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> BinTier.BASIC;
            case ADVANCED -> BinTier.ADVANCED;
            case ELITE -> BinTier.ELITE;
            default -> BinTier.ULTIMATE;
        };
    }

    /**
     * The energy cube tier; the cube's capacity itself comes from the tier settings rather than
     * from this enum.
     */
    private static EnergyCubeTier energyCubeTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> EnergyCubeTier.BASIC;
            case ADVANCED -> EnergyCubeTier.ADVANCED;
            case ELITE -> EnergyCubeTier.ELITE;
            default -> EnergyCubeTier.ULTIMATE;
        };
    }

    /**
     * The fluid tank tier, used for the tank machine's AttributeTier.
     */
    private static FluidTankTier fluidTankTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> FluidTankTier.BASIC;
            case ADVANCED -> FluidTankTier.ADVANCED;
            case ELITE -> FluidTankTier.ELITE;
            default -> FluidTankTier.ULTIMATE;
        };
    }

    /**
     * The chemical tank tier, used for the chemical tank machine's AttributeTier.
     */
    private static ChemicalTankTier chemicalTankTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> ChemicalTankTier.BASIC;
            case ADVANCED -> ChemicalTankTier.ADVANCED;
            case ELITE -> ChemicalTankTier.ELITE;
            default -> ChemicalTankTier.ULTIMATE;
        };
    }

    /**
     * The induction cell tier; the cell's energy capacity comes from the tier settings.
     */
    private static InductionCellTier inductionCellTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> InductionCellTier.BASIC;
            case ADVANCED -> InductionCellTier.ADVANCED;
            case ELITE -> InductionCellTier.ELITE;
            default -> InductionCellTier.ULTIMATE;
        };
    }

    /**
     * The induction provider tier, used for the provider block's AttributeTier.
     */
    private static InductionProviderTier inductionProviderTier(final BaseTier tier) {
        return switch (tier) {
            case BASIC -> InductionProviderTier.BASIC;
            case ADVANCED -> InductionProviderTier.ADVANCED;
            case ELITE -> InductionProviderTier.ELITE;
            default -> InductionProviderTier.ULTIMATE;
        };
    }
}
