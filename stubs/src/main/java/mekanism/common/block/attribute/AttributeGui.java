/* Stand-in for Mekanism's AttributeGui: the menu a block opens. */
package mekanism.common.block.attribute;

import java.util.function.Supplier;

import mekanism.common.MekanismLang;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

public class AttributeGui implements Attribute {
    private final Supplier<? extends ContainerTypeRegistryObject<?>> containerRegistrar;
    /**
     * Kept but never read here; Mekanism's attribute uses it to name the opened menu.
     */
    private final MekanismLang customName;

    public AttributeGui(Supplier<? extends ContainerTypeRegistryObject<?>> containerRegistrar, MekanismLang customName) {
        this.containerRegistrar = containerRegistrar;
        this.customName = customName;
    }

    public ContainerTypeRegistryObject<?> getContainerType() {
        return containerRegistrar.get();
    }
}
