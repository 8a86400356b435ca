/*
 * Universal cable block entity whose transmitter reports the cable capacity from its block's
 * MekanismCaps settings. When the block has no settings, it falls back to the stock capacity. No
 * settings are pushed around updates here.
 */
package dev.nathan.customtiers.mekanism.transmitter;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.content.network.transmitter.UniversalCable;
import mekanism.common.tile.transmitter.TileEntityTransmitter;
import mekanism.common.tile.transmitter.TileEntityUniversalCable;

public class TileEntityCustomUniversalCable extends TileEntityUniversalCable {

   public TileEntityCustomUniversalCable(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b,
      net.minecraft.core.BlockPos p, net.minecraft.world.level.block.state.BlockState s) {
      super(b, p, s);
   }

   @Override
   protected UniversalCable createTransmitter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b) {
      return new CustomUniversalCable(b, this);
   }

   public static final class CustomUniversalCable extends UniversalCable {

      public CustomUniversalCable(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b,
         TileEntityTransmitter t) {
         super(b, t);
      }

      @Override
      public long getCapacity() {
         // The lookup runs again on every call, using the block of the carrying tile. The stock
         // capacity is computed only when no settings exist.
         return MekanismCaps.from(getTransmitterTile().getBlockState().getBlock())
            .map(TierDefinition.MekanismSettings::cableCapacity)
            .orElseGet(super::getCapacity);
      }
   }
}
