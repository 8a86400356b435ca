/* Stand-in for Mekanism's TileEntityTypeRegistryObject: a registered tile type with its tickers and capabilities. */
package mekanism.common.registration.impl;

import java.util.List;

import mekanism.common.capabilities.Capabilities;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public class TileEntityTypeRegistryObject<BE extends BlockEntity> extends DeferredHolder<BlockEntityType<?>, BlockEntityType<BE>> {
    private final BlockEntityTicker<BE> clientTicker;
    private final BlockEntityTicker<BE> serverTicker;
    private final List<Capabilities.Capability> capabilities;

    public TileEntityTypeRegistryObject(ResourceLocation id, BlockEntityTicker<BE> clientTicker, BlockEntityTicker<BE> serverTicker,
            List<Capabilities.Capability> capabilities) {
        super(Registries.BLOCK_ENTITY_TYPE, id);
        this.clientTicker = clientTicker;
        this.serverTicker = serverTicker;
        this.capabilities = capabilities;
    }

    public BlockEntityTicker<BE> getTicker(boolean client) {
        return client ? clientTicker : serverTicker;
    }

    public List<Capabilities.Capability> getCapabilities() {
        return capabilities;
    }
}
