/* Stand-in for Create More Machines' tiered machine blocks: one machine type of one tier, whose tier information lists that tier's values for the type. */
package net.yxiao233.createmoremachines.content;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.yxiao233.createmoremachines.api.content.IHaveTierInformation;
import net.yxiao233.createmoremachines.api.registry.BuiltInAdvancedMachineTypes;
import net.yxiao233.createmoremachines.api.registry.CMMTier;

public class TieredMachineBlock extends Block implements IHaveTierInformation {
    private final CMMTier tier;
    private final BuiltInAdvancedMachineTypes type;

    public TieredMachineBlock(CMMTier tier, BuiltInAdvancedMachineTypes type) {
        super(BlockBehaviour.Properties.of());
        this.tier = tier;
        this.type = type;
    }

    public CMMTier getTier() {
        return tier;
    }

    @Override
    public void addTierInformation(List<Component> tooltip) {
        tooltip.add(Component.translatable("tooltip.createmoremachines.tier", tier.getLocation().toString(), tier.getOrder()));
        for (String value : type.shownValues()) {
            tooltip.add(Component.translatable("tooltip.createmoremachines." + value, tier.getValue(value)));
        }
    }
}
