/*
 * Stand-in for Mekanism's MekanismBlocks (with the tile types of its MekanismTileEntityTypes): the basic
 * to ultimate blocks of the nine upgradable families and the factories, each upgradable into the next
 * tier's block, the induction cells and providers, and the bounding block.
 */
package mekanism.common.registries;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;
import mekanism.common.MekanismLang;
import mekanism.common.block.BlockBounding;
import mekanism.common.block.BlockEnergyCube;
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
import mekanism.common.content.blocktype.BlockType;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.content.blocktype.Factory;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.content.blocktype.Machine;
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
import mekanism.common.registration.impl.BlockDeferredRegister;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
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
import mekanism.common.tile.TileEntityBoundingBlock;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.TileEntityEnergyCube;
import mekanism.common.tile.TileEntityFluidTank;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntityItemStackToItemStackFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;
import mekanism.common.tile.transmitter.TileEntityLogisticalTransporter;
import mekanism.common.tile.transmitter.TileEntityMechanicalPipe;
import mekanism.common.tile.transmitter.TileEntityPressurizedTube;
import mekanism.common.tile.transmitter.TileEntityThermodynamicConductor;
import mekanism.common.tile.transmitter.TileEntityUniversalCable;
import mekanism.common.util.EnumUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Bins, fluid tanks, energy cubes and chemical tanks stop at ultimate in this stub, unlike
 * Mekanism, which also registers a creative block for each of those four families; nothing here
 * stands for those creative blocks.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MekanismBlocks {
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("mekanism");
    public static final TileEntityTypeDeferredRegister TILE_ENTITY_TYPES = new TileEntityTypeDeferredRegister("mekanism");

    private interface TileCreator {
        BlockEntity create(Holder<Block> block, BlockPos pos, BlockState state);
    }

    private static final Map<String, BlockRegistryObject<?, ?>> BY_NAME = new HashMap<>();
    private static final Map<FactoryTier, Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>>> FACTORIES =
            new EnumMap<>(FactoryTier.class);

    public static final BlockRegistryObject<BlockBounding, BlockItem> BOUNDING_BLOCK =
            BLOCKS.register("bounding_block", BlockBounding::new, block -> new BlockItem(block, new Item.Properties()));
    public static final TileEntityTypeRegistryObject<TileEntityBoundingBlock> BOUNDING_BLOCK_TILE =
            TILE_ENTITY_TYPES.builder(BOUNDING_BLOCK, TileEntityBoundingBlock::new).build();

    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> BASIC_UNIVERSAL_CABLE = cable(CableTier.BASIC);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> ADVANCED_UNIVERSAL_CABLE = cable(CableTier.ADVANCED);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> ELITE_UNIVERSAL_CABLE = cable(CableTier.ELITE);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> ULTIMATE_UNIVERSAL_CABLE = cable(CableTier.ULTIMATE);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> BASIC_MECHANICAL_PIPE = pipe(PipeTier.BASIC);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> ADVANCED_MECHANICAL_PIPE = pipe(PipeTier.ADVANCED);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> ELITE_MECHANICAL_PIPE = pipe(PipeTier.ELITE);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> ULTIMATE_MECHANICAL_PIPE = pipe(PipeTier.ULTIMATE);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> BASIC_PRESSURIZED_TUBE = tube(TubeTier.BASIC);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> ADVANCED_PRESSURIZED_TUBE = tube(TubeTier.ADVANCED);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> ELITE_PRESSURIZED_TUBE = tube(TubeTier.ELITE);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> ULTIMATE_PRESSURIZED_TUBE = tube(TubeTier.ULTIMATE);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> BASIC_LOGISTICAL_TRANSPORTER = transporter(TransporterTier.BASIC);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> ADVANCED_LOGISTICAL_TRANSPORTER = transporter(TransporterTier.ADVANCED);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> ELITE_LOGISTICAL_TRANSPORTER = transporter(TransporterTier.ELITE);
    public static final BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> ULTIMATE_LOGISTICAL_TRANSPORTER = transporter(TransporterTier.ULTIMATE);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> BASIC_THERMODYNAMIC_CONDUCTOR = conductor(ConductorTier.BASIC);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> ADVANCED_THERMODYNAMIC_CONDUCTOR = conductor(ConductorTier.ADVANCED);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> ELITE_THERMODYNAMIC_CONDUCTOR = conductor(ConductorTier.ELITE);
    public static final BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> ULTIMATE_THERMODYNAMIC_CONDUCTOR = conductor(ConductorTier.ULTIMATE);
    public static final BlockRegistryObject<BlockBin, ItemBlockBin> BASIC_BIN = bin(BinTier.BASIC);
    public static final BlockRegistryObject<BlockBin, ItemBlockBin> ADVANCED_BIN = bin(BinTier.ADVANCED);
    public static final BlockRegistryObject<BlockBin, ItemBlockBin> ELITE_BIN = bin(BinTier.ELITE);
    public static final BlockRegistryObject<BlockBin, ItemBlockBin> ULTIMATE_BIN = bin(BinTier.ULTIMATE);
    public static final BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> BASIC_FLUID_TANK = fluidTank(FluidTankTier.BASIC);
    public static final BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> ADVANCED_FLUID_TANK = fluidTank(FluidTankTier.ADVANCED);
    public static final BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> ELITE_FLUID_TANK = fluidTank(FluidTankTier.ELITE);
    public static final BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> ULTIMATE_FLUID_TANK = fluidTank(FluidTankTier.ULTIMATE);
    public static final BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> BASIC_ENERGY_CUBE = energyCube(EnergyCubeTier.BASIC);
    public static final BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> ADVANCED_ENERGY_CUBE = energyCube(EnergyCubeTier.ADVANCED);
    public static final BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> ELITE_ENERGY_CUBE = energyCube(EnergyCubeTier.ELITE);
    public static final BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> ULTIMATE_ENERGY_CUBE = energyCube(EnergyCubeTier.ULTIMATE);
    public static final BlockRegistryObject<BlockTile.BlockTileModel<?, ?>, ItemBlockChemicalTank> BASIC_CHEMICAL_TANK = chemicalTank(ChemicalTankTier.BASIC);
    public static final BlockRegistryObject<BlockTile.BlockTileModel<?, ?>, ItemBlockChemicalTank> ADVANCED_CHEMICAL_TANK = chemicalTank(ChemicalTankTier.ADVANCED);
    public static final BlockRegistryObject<BlockTile.BlockTileModel<?, ?>, ItemBlockChemicalTank> ELITE_CHEMICAL_TANK = chemicalTank(ChemicalTankTier.ELITE);
    public static final BlockRegistryObject<BlockTile.BlockTileModel<?, ?>, ItemBlockChemicalTank> ULTIMATE_CHEMICAL_TANK = chemicalTank(ChemicalTankTier.ULTIMATE);

    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionCell> BASIC_INDUCTION_CELL = inductionCell(InductionCellTier.BASIC);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionCell> ADVANCED_INDUCTION_CELL = inductionCell(InductionCellTier.ADVANCED);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionCell> ELITE_INDUCTION_CELL = inductionCell(InductionCellTier.ELITE);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionCell> ULTIMATE_INDUCTION_CELL = inductionCell(InductionCellTier.ULTIMATE);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionProvider> BASIC_INDUCTION_PROVIDER = inductionProvider(InductionProviderTier.BASIC);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionProvider> ADVANCED_INDUCTION_PROVIDER = inductionProvider(InductionProviderTier.ADVANCED);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionProvider> ELITE_INDUCTION_PROVIDER = inductionProvider(InductionProviderTier.ELITE);
    public static final BlockRegistryObject<BlockTile<?, ?>, ItemBlockInductionProvider> ULTIMATE_INDUCTION_PROVIDER = inductionProvider(InductionProviderTier.ULTIMATE);

    static {
        for (FactoryTier tier : EnumUtils.FACTORY_TIERS) {
            Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>> byType = new EnumMap<>(FactoryType.class);
            for (FactoryType type : EnumUtils.FACTORY_TYPES) byType.put(type, factory(tier, type));
            FACTORIES.put(tier, byType);
        }
    }

    private MekanismBlocks() {
    }

    public static BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> getFactory(FactoryTier tier, FactoryType type) {
        return FACTORIES.get(tier).get(type);
    }

    /** Whether the block is one of Mekanism's induction cells or providers. */
    public static boolean isInductionPart(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return BY_NAME.get(id.getPath()) != null && "mekanism".equals(id.getNamespace())
                && (id.getPath().endsWith("_induction_cell") || id.getPath().endsWith("_induction_provider"));
    }

    private static BaseTier next(BaseTier tier) {
        return tier == BaseTier.ULTIMATE ? null : BaseTier.values()[tier.ordinal() + 1];
    }

    private static <BLOCK extends Block, ITEM extends BlockItem> BlockRegistryObject<BLOCK, ITEM> tiered(ITier tier, String family,
            Function<Supplier, BlockType.BlockTypeBuilder> typeBuilder, Function<BlockType, BLOCK> block, Function<BLOCK, ITEM> item, TileCreator tile) {
        TileEntityTypeRegistryObject[] tileType = new TileEntityTypeRegistryObject[1];
        BlockType.BlockTypeBuilder builder = typeBuilder.apply(() -> tileType[0]).with(new AttributeTier<>(tier));
        BaseTier next = family.startsWith("induction") ? null : next(tier.getBaseTier());
        if (next != null) builder.with(new AttributeUpgradeable(() -> BY_NAME.get(next.getLowerName() + "_" + family)));
        BlockType type = builder.build();
        String name = tier.getBaseTier().getLowerName() + "_" + family;
        BlockRegistryObject<BLOCK, ITEM> registered = BLOCKS.register(name, () -> block.apply(type), item);
        tileType[0] = TILE_ENTITY_TYPES.builder(registered, (pos, state) -> tile.create(registered, pos, state)).build();
        BY_NAME.put(name, registered);
        return registered;
    }

    private static BlockType.BlockTypeBuilder transmitterType(Supplier tile, MekanismLang description) {
        return BlockTypeTile.BlockTileBuilder.createBlock(tile, description);
    }

    private static BlockRegistryObject cable(CableTier tier) {
        return tiered(tier, "universal_cable", tile -> transmitterType(tile, MekanismLang.DESCRIPTION_CABLE),
                type -> new BlockSmallTransmitter((BlockTypeTile) type), ItemBlockUniversalCable::new, TileEntityUniversalCable::new);
    }

    private static BlockRegistryObject pipe(PipeTier tier) {
        return tiered(tier, "mechanical_pipe", tile -> transmitterType(tile, MekanismLang.DESCRIPTION_PIPE),
                type -> new BlockLargeTransmitter((BlockTypeTile) type), ItemBlockMechanicalPipe::new, TileEntityMechanicalPipe::new);
    }

    private static BlockRegistryObject tube(TubeTier tier) {
        return tiered(tier, "pressurized_tube", tile -> transmitterType(tile, MekanismLang.DESCRIPTION_TUBE),
                type -> new BlockSmallTransmitter((BlockTypeTile) type), ItemBlockPressurizedTube::new, TileEntityPressurizedTube::new);
    }

    private static BlockRegistryObject transporter(TransporterTier tier) {
        return tiered(tier, "logistical_transporter", tile -> transmitterType(tile, MekanismLang.DESCRIPTION_TRANSPORTER),
                type -> new BlockLargeTransmitter((BlockTypeTile) type), ItemBlockLogisticalTransporter::new, TileEntityLogisticalTransporter::new);
    }

    private static BlockRegistryObject conductor(ConductorTier tier) {
        return tiered(tier, "thermodynamic_conductor", tile -> transmitterType(tile, MekanismLang.DESCRIPTION_CONDUCTOR),
                type -> new BlockSmallTransmitter((BlockTypeTile) type), ItemBlockThermodynamicConductor::new, TileEntityThermodynamicConductor::new);
    }

    private static BlockRegistryObject bin(BinTier tier) {
        return tiered(tier, "bin", tile -> Machine.MachineBuilder.createMachine(tile, MekanismLang.DESCRIPTION_BIN)
                        .without(AttributeParticleFX.class, Attributes.AttributeSecurity.class, AttributeUpgradeSupport.class, Attributes.AttributeRedstone.class),
                type -> new BlockBin((Machine) type, properties -> properties.mapColor(tier.getBaseTier().getMapColor())),
                ItemBlockBin::new, TileEntityBin::new);
    }

    private static BlockRegistryObject fluidTank(FluidTankTier tier) {
        return tiered(tier, "fluid_tank", tile -> Machine.MachineBuilder.createMachine(tile, MekanismLang.DESCRIPTION_FLUID_TANK)
                        .without(AttributeParticleFX.class, AttributeStateFacing.class, Attributes.AttributeRedstone.class, AttributeUpgradeSupport.class),
                type -> new BlockFluidTank((Machine) type), ItemBlockFluidTank::new, TileEntityFluidTank::new);
    }

    private static BlockRegistryObject energyCube(EnergyCubeTier tier) {
        return tiered(tier, "energy_cube", tile -> Machine.MachineBuilder.createMachine(tile, MekanismLang.DESCRIPTION_ENERGY_CUBE)
                        .with(new AttributeStateFacing(BlockStateProperties.FACING))
                        .without(AttributeParticleFX.class, AttributeStateActive.class, AttributeUpgradeSupport.class),
                type -> new BlockEnergyCube((Machine) type), ItemBlockEnergyCube::new, TileEntityEnergyCube::new);
    }

    private static BlockRegistryObject chemicalTank(ChemicalTankTier tier) {
        return tiered(tier, "chemical_tank", tile -> Machine.MachineBuilder.createMachine(tile, MekanismLang.DESCRIPTION_CHEMICAL_TANK)
                        .without(AttributeParticleFX.class, AttributeStateActive.class, AttributeUpgradeSupport.class),
                type -> new BlockTile.BlockTileModel((Machine) type, properties -> properties), ItemBlockChemicalTank::new, TileEntityChemicalTank::new);
    }

    private static BlockRegistryObject inductionCell(InductionCellTier tier) {
        return tiered(tier, "induction_cell", tile -> BlockTypeTile.BlockTileBuilder.createBlock(tile, MekanismLang.DESCRIPTION_INDUCTION_CELL)
                        .withEnergyConfig(tier::getMaxEnergy).internalMultiblock(),
                type -> new BlockTile((BlockTypeTile) type, properties -> properties), ItemBlockInductionCell::new, TileEntityInductionCell::new);
    }

    private static BlockRegistryObject inductionProvider(InductionProviderTier tier) {
        return tiered(tier, "induction_provider", tile -> BlockTypeTile.BlockTileBuilder.createBlock(tile, MekanismLang.DESCRIPTION_INDUCTION_PROVIDER)
                        .internalMultiblock(),
                type -> new BlockTile((BlockTypeTile) type, properties -> properties), ItemBlockInductionProvider::new, TileEntityInductionProvider::new);
    }

    private static BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> factory(FactoryTier tier, FactoryType type) {
        TileEntityTypeRegistryObject[] tileType = new TileEntityTypeRegistryObject[1];
        Factory.FactoryBuilder builder = Factory.FactoryBuilder.createFactory(() -> tileType[0], type, tier);
        if (tier != FactoryTier.ULTIMATE) {
            builder.with(new AttributeUpgradeable(() -> getFactory(FactoryTier.values()[tier.ordinal() + 1], type)));
        }
        Factory<?> factoryType = (Factory<?>) builder.build();
        BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory> registered = BLOCKS.register(
                tier.getBaseTier().getLowerName() + "_" + type.getRegistryNameComponent() + "_factory",
                () -> new BlockFactoryMachine.BlockFactory(factoryType), ItemBlockFactory::new);
        tileType[0] = TILE_ENTITY_TYPES.builder(registered, (pos, state) -> switch (type) {
            case SMELTING, ENRICHING, CRUSHING -> new TileEntityItemStackToItemStackFactory(registered, pos, state);
            case COMPRESSING, INFUSING, INJECTING, PURIFYING -> new TileEntityItemStackChemicalToItemStackFactory(registered, pos, state);
            case COMBINING -> new TileEntityCombiningFactory(registered, pos, state);
            case SAWING -> new TileEntitySawingFactory(registered, pos, state);
        }).build();
        return registered;
    }
}
