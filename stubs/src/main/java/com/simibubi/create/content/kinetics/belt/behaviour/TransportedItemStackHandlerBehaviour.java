/* Stand-in for Create's TransportedItemStackHandlerBehaviour: the items a block carries, for an air current to process. */
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;
import java.util.function.Consumer;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();

    private final List<TransportedItemStack> items;

    public TransportedItemStackHandlerBehaviour(SmartBlockEntity blockEntity, List<TransportedItemStack> items) {
        super(blockEntity);
        this.items = items;
    }

    public void handleProcessingOnAllItems(Consumer<TransportedItemStack> processing) {
        items.forEach(processing);
        blockEntity.setChanged();
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
