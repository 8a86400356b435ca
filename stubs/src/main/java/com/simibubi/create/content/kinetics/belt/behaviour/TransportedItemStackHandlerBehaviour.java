/*
 * Stand-in for Create's TransportedItemStackHandlerBehaviour: hands the items a block carries to an air
 * current's processing, and the block applies each result.
 */
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.function.Function;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();

    private final ProcessingCallback processingCallback;

    public TransportedItemStackHandlerBehaviour(SmartBlockEntity blockEntity, ProcessingCallback processingCallback) {
        super(blockEntity);
        this.processingCallback = processingCallback;
    }

    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> processFunction) {
        processingCallback.applyToAllItems(processFunction);
        blockEntity.setChanged();
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    /** The block's side: runs the function over each item it carries and applies the results. */
    public interface ProcessingCallback {
        void applyToAllItems(Function<TransportedItemStack, TransportedResult> processFunction);
    }

    /** What processing did to a carried item: nothing, or turned it into another. */
    public static final class TransportedResult {
        private final TransportedItemStack output;

        private TransportedResult(TransportedItemStack output) {
            this.output = output;
        }

        public static TransportedResult doNothing() {
            return new TransportedResult(null);
        }

        public static TransportedResult convertTo(TransportedItemStack output) {
            return new TransportedResult(output);
        }

        /** The item that takes the processed one's place, or null to leave it. */
        public TransportedItemStack getOutput() {
            return output;
        }
    }
}
