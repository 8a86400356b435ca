/*
 * Stand-in for Mekanism's TileEntityTypeDeferredRegister: tile types of one namespace, each valid for
 * one block, built with its tickers and capabilities and registered on the block entity type event.
 */
package mekanism.common.registration.impl;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.capabilities.Capabilities;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TileEntityTypeDeferredRegister {
    private final DeferredRegister<BlockEntityType<?>> internal;

    public TileEntityTypeDeferredRegister(String namespace) {
        this.internal = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, namespace);
    }

    public <BE extends BlockEntity> BlockEntityTypeBuilder<BE> builder(DeferredHolder<Block, ?> block,
            BlockEntityType.BlockEntitySupplier<? extends BE> factory) {
        return new BlockEntityTypeBuilder<>(this, block, factory);
    }

    /** The builder for Mekanism's own tiles. */
    public <BE extends TileEntityMekanism> BlockEntityTypeBuilder<BE> mekBuilder(DeferredHolder<Block, ?> block,
            BlockEntityType.BlockEntitySupplier<? extends BE> factory) {
        return builder(block, factory);
    }

    public void register(IEventBus bus) {
        internal.register(bus);
    }

    public static final class BlockEntityTypeBuilder<BE extends BlockEntity> {
        private final TileEntityTypeDeferredRegister register;
        private final DeferredHolder<Block, ?> block;
        private final BlockEntityType.BlockEntitySupplier<? extends BE> factory;
        private final List<Capabilities.Capability> capabilities = new ArrayList<>();
        private BlockEntityTicker<BE> clientTicker;
        private BlockEntityTicker<BE> serverTicker;

        private BlockEntityTypeBuilder(TileEntityTypeDeferredRegister register, DeferredHolder<Block, ?> block,
                BlockEntityType.BlockEntitySupplier<? extends BE> factory) {
            this.register = register;
            this.block = block;
            this.factory = factory;
        }

        public BlockEntityTypeBuilder<BE> clientTicker(BlockEntityTicker<BE> ticker) {
            clientTicker = ticker;
            return this;
        }

        public BlockEntityTypeBuilder<BE> serverTicker(BlockEntityTicker<BE> ticker) {
            serverTicker = ticker;
            return this;
        }

        public BlockEntityTypeBuilder<BE> withSimple(Capabilities.Capability capability) {
            capabilities.add(capability);
            return this;
        }

        /**
         * The provider is ignored in this stub, which only records the capability; Mekanism
         * registers the provider for that capability.
         */
        public BlockEntityTypeBuilder<BE> with(Capabilities.Capability capability, Capabilities.Provider provider) {
            return withSimple(capability);
        }

        public TileEntityTypeRegistryObject<BE> build() {
            register.internal.register(block.getId().getPath(), () -> BlockEntityType.Builder.<BE>of(factory, block.get()).build(null));
            return new TileEntityTypeRegistryObject<>(block.getId(), clientTicker, serverTicker, List.copyOf(capabilities));
        }
    }
}
