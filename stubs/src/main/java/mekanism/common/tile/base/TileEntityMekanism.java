/*
 * Stand-in for Mekanism's TileEntityMekanism: a machine tile made from its block holder, which builds its
 * slots, energy containers and tanks through its getInitial* methods when it is made, with the players
 * who have it open, its owner and security mode, its facing (the block state's), ticking, and the upgrade
 * data that carries its saved state onto the tile of the block it is upgraded into. Syncing to clients
 * and capability caches do nothing here, as the stand-in has no network and answers no capability queries.
 */
package mekanism.common.tile.base;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import mekanism.api.IContentsListener;
import mekanism.api.security.SecurityMode;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tile.interfaces.ITierUpgradable;
import mekanism.common.tile.interfaces.ITileDirectional;
import mekanism.common.upgrade.IUpgradeData;
import mekanism.common.upgrade.MachineUpgradeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityMekanism extends CapabilityTileEntity implements ITierUpgradable, ITileDirectional {
    public final Set<Player> playersUsing = new HashSet<>();
    private final Holder<Block> blockProvider;
    private UUID ownerUUID;
    private SecurityMode securityMode = SecurityMode.PUBLIC;
    private final IInventorySlotHolder itemHandler;
    private final IEnergyContainerHolder energyHandler;
    private final IFluidTankHolder fluidHandler;
    private final IChemicalTankHolder chemicalHandler;

    public TileEntityMekanism(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        this.blockProvider = blockProvider;
        IContentsListener listener = this::setChanged;
        itemHandler = getInitialInventory(listener);
        energyHandler = getInitialEnergyContainers(listener);
        fluidHandler = getInitialFluidTanks(listener);
        chemicalHandler = getInitialChemicalTanks(listener);
    }

    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return null;
    }

    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return null;
    }

    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        return null;
    }

    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        return null;
    }

    public List<? extends BasicInventorySlot> getInventorySlots() {
        return itemHandler == null ? List.of() : itemHandler.getInventorySlots();
    }

    public List<? extends BasicEnergyContainer> getEnergyContainers() {
        return energyHandler == null ? List.of() : energyHandler.getEnergyContainers();
    }

    public List<? extends BasicFluidTank> getFluidTanks() {
        return fluidHandler == null ? List.of() : fluidHandler.getFluidTanks();
    }

    public List<? extends BasicChemicalTank> getChemicalTanks() {
        return chemicalHandler == null ? List.of() : chemicalHandler.getChemicalTanks();
    }

    /** The tanks offered on a side; every tank for null (the stand-in has no side configuration). */
    public List<? extends BasicChemicalTank> getChemicalTanks(Direction side) {
        return getChemicalTanks();
    }

    public Holder<Block> getBlockHolder() {
        return blockProvider;
    }

    public static void tickServer(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateServer();
    }

    public static void tickClient(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateClient();
    }

    protected void onUpdateServer() {
    }

    protected void onUpdateClient() {
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID owner) {
        ownerUUID = owner;
    }

    public SecurityMode getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(SecurityMode mode) {
        securityMode = mode;
    }

    @Override
    public boolean canBeUpgraded() {
        return Attribute.has(blockProvider.value(), AttributeUpgradeable.class);
    }

    @Override
    public IUpgradeData getUpgradeData(RegistryAccess provider) {
        return new MachineUpgradeData(saveWithoutMetadata(provider));
    }

    public void parseUpgradeData(RegistryAccess provider, IUpgradeData data) {
        if (data instanceof MachineUpgradeData machine) loadCustomOnly(machine.data(), provider);
    }

    public void resyncMasterToBounding() {
    }

    public void sendUpdatePacket() {
    }

    public void invalidateCapabilitiesFull() {
    }

    @Override
    public boolean isDirectional() {
        return Attribute.has(blockProvider.value(), AttributeStateFacing.class);
    }

    private BlockState currentState() {
        return getLevel() == null ? getBlockState() : getLevel().getBlockState(getBlockPos());
    }

    @Override
    public Direction getDirection() {
        AttributeStateFacing facing = Attribute.get(blockProvider, AttributeStateFacing.class);
        BlockState state = currentState();
        return facing != null && state.hasProperty(facing.getFacingProperty()) ? state.getValue(facing.getFacingProperty()) : Direction.NORTH;
    }

    @Override
    public void setFacing(Direction direction, boolean update) {
        AttributeStateFacing facing = Attribute.get(blockProvider, AttributeStateFacing.class);
        BlockState state = currentState();
        if (facing != null && getLevel() != null && state.hasProperty(facing.getFacingProperty())) {
            getLevel().setBlock(getBlockPos(), state.setValue(facing.getFacingProperty(), direction), update ? 3 : 2);
        }
    }

    /**
     * Writes only the owner and the security mode, so the contents of slots, energy containers and
     * tanks are not saved in this stub, and the upgrade data built from this save carries none of
     * them; Mekanism saves those contents as well.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, RegistryAccess registries) {
        if (ownerUUID != null) tag.put("owner", ownerUUID);
        tag.put("securityMode", securityMode);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, RegistryAccess registries) {
        ownerUUID = (UUID) tag.get("owner");
        if (tag.contains("securityMode")) securityMode = (SecurityMode) tag.get("securityMode");
    }
}
