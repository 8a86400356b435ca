/*
 * Works out how many processes a factory runs, which the container and screen both use to size
 * their layouts.
 */
package dev.nathan.customtiers.mekanism.factory;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.factory.TileEntityFactory;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

/**
 * Effective process count for a factory: per-block config override, else the stock tier.
 */
public final class FactoryProcesses {

    private FactoryProcesses() {
    }

    /**
     * When MekanismCaps finds settings for the block, their factoryProcesses value is used and the
     * tier's processes count is ignored.
     */
    public static int of(Holder<Block> blockHolder, FactoryTier tier) {
        return MekanismCaps.from(blockHolder)
            .map(TierDefinition.MekanismSettings::factoryProcesses)
            .orElse(tier.processes);
    }

    /**
     * Reads the block holder and tier from a live factory.
     */
    public static int of(TileEntityFactory<?> factory) {
        return of(factory.getBlockHolder(), factory.tier);
    }
}
