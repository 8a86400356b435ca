/* Stand-in for Mekanism's BlockType and its builder: a description and the attributes of a kind of block. */
package mekanism.common.content.blocktype;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import mekanism.common.MekanismLang;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.block.attribute.AttributeGui;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

public class BlockType {
    private final Map<Class<? extends Attribute>, Attribute> attributes = new LinkedHashMap<>();
    private final MekanismLang description;

    public BlockType(MekanismLang description) {
        this.description = description;
    }

    public <T extends Attribute> T get(Class<T> type) {
        return type.cast(attributes.get(type));
    }

    public Collection<Attribute> getAll() {
        return attributes.values();
    }

    /** One attribute of each class: a later one replaces the earlier. */
    protected void add(Attribute... added) {
        for (Attribute attribute : added) attributes.put(attribute.getClass(), attribute);
    }

    public static class BlockTypeBuilder<BLOCK extends BlockType, T extends BlockTypeBuilder<BLOCK, T>> {
        protected final BLOCK holder;

        protected BlockTypeBuilder(BLOCK holder) {
            this.holder = holder;
        }

        @SuppressWarnings("unchecked")
        protected T self() {
            return (T) this;
        }

        public T with(Attribute... attributes) {
            holder.add(attributes);
            return self();
        }

        public T replace(Attribute... attributes) {
            return with(attributes);
        }

        @SafeVarargs
        public final T without(Class<? extends Attribute>... types) {
            for (Class<? extends Attribute> type : types) ((BlockType) holder).attributes.remove(type);
            return self();
        }

        public T withEnergyConfig(LongSupplier energyStorage) {
            return withEnergyConfig(() -> 0L, energyStorage);
        }

        public T withEnergyConfig(LongSupplier energyUsage, LongSupplier energyStorage) {
            return with(new AttributeEnergy(energyUsage, energyStorage));
        }

        public T withGui(Supplier<? extends ContainerTypeRegistryObject<?>> container) {
            return with(new AttributeGui(container, null));
        }

        public T withCustomShape(BlockShapes.Shape[] shape) {
            return with(new Attributes.AttributeCustomShape(shape));
        }

        public T withSideConfig(TransmissionType... types) {
            return with(new Attributes.AttributeSideConfig(List.of(types)));
        }

        public T internalMultiblock() {
            return with(new Attributes.AttributeInternalMultiblock());
        }

        public T withComputerSupport(String name) {
            return with(new Attributes.AttributeComputerIntegration(name));
        }

        public BLOCK build() {
            return holder;
        }
    }
}
