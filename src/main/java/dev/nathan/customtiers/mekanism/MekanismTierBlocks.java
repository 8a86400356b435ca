/*
 * Holds, for each custom tier id, one record of the registry handles for that tier's Mekanism
 * blocks, items and tile entity types. MekanismRemaps looks tiers up in BY_TIER to build block
 * redirects and pick upgrade targets. A tier with no entry here is skipped by those lookups.
 */
package dev.nathan.customtiers.mekanism;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import mekanism.common.block.BlockEnergyCube;
import mekanism.common.block.basic.BlockBin;
import mekanism.common.block.basic.BlockFluidTank;
import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.block.transmitter.BlockLargeTransmitter;
import mekanism.common.block.transmitter.BlockSmallTransmitter;
import mekanism.common.content.blocktype.BlockTypeTile;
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
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.ItemRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.TileEntityEnergyCube;
import mekanism.common.tile.TileEntityFluidTank;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;

/**
 * Per-tier Mekanism content, keyed by tier id.
 */
public final class MekanismTierBlocks {

    /**
     * Mutable and public, so the code that registers tier content fills it directly. Iteration
     * follows insertion order.
     */
    public static final Map<String, TierMekBlocks> BY_TIER = new LinkedHashMap<>();

    private MekanismTierBlocks() {
    }

    /**
     * Returns a read-only view, not a copy: later additions to BY_TIER show through, and write
     * calls on the view throw UnsupportedOperationException.
     */
    public static Map<String, TierMekBlocks> byTier() {
        return Collections.unmodifiableMap(BY_TIER);
    }

    /**
     * tierId should match the key the record is stored under, because MekanismRemaps builds suffix
     * keys such as "mytier_bin" from it. The factories map may lack some factory types, and
     * callers check for null per type. MekanismRemaps uses the induction cell and provider only
     * for foreign-prefix redirects, not for upgrade targets.
     */
    public record TierMekBlocks(
            String tierId,
            BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockUniversalCable> universalCable,
            BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockMechanicalPipe> mechanicalPipe,
            BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockPressurizedTube> pressurizedTube,
            BlockRegistryObject<BlockLargeTransmitter<?>, ItemBlockLogisticalTransporter> logisticalTransporter,
            BlockRegistryObject<BlockSmallTransmitter<?>, ItemBlockThermodynamicConductor> thermodynamicConductor,
            BlockRegistryObject<BlockBin, ItemBlockBin> bin,
            BlockRegistryObject<BlockFluidTank, ItemBlockFluidTank> fluidTank,
            BlockRegistryObject<BlockEnergyCube, ItemBlockEnergyCube> energyCube,
            BlockRegistryObject<BlockTile.BlockTileModel<TileEntityChemicalTank, Machine<TileEntityChemicalTank>>, ItemBlockChemicalTank> chemicalTank,
            BlockRegistryObject<BlockTile<TileEntityInductionCell, BlockTypeTile<TileEntityInductionCell>>, ItemBlockInductionCell> inductionCell,
            BlockRegistryObject<BlockTile<TileEntityInductionProvider, BlockTypeTile<TileEntityInductionProvider>>, ItemBlockInductionProvider> inductionProvider,
            Map<FactoryType, BlockRegistryObject<BlockFactoryMachine.BlockFactory<?>, ItemBlockFactory>> factories,
            ItemRegistryObject<CustomTierInstallerItem> tierInstaller,
            TileEntityTypeRegistryObject<TileEntityEnergyCube> energyCubeTile,
            TileEntityTypeRegistryObject<TileEntityFluidTank> fluidTankTile
    ) {
    }
}
