/*
 * Stand-in for Mekanism's FactoryType: the nine kinds of factory, each with its registry name and the
 * base machine (its energy use and storage) that its factories are built from.
 */
package mekanism.common.content.blocktype;

import java.util.Locale;

import mekanism.common.MekanismLang;

public enum FactoryType {
    SMELTING(50, 20_000),
    ENRICHING(50, 20_000),
    CRUSHING(50, 20_000),
    COMPRESSING(100, 20_000),
    COMBINING(50, 40_000),
    PURIFYING(200, 80_000),
    INJECTING(200, 80_000),
    INFUSING(50, 20_000),
    SAWING(50, 20_000);

    private final Machine<?> baseMachine;

    FactoryType(long usage, long storage) {
        this.baseMachine = Machine.MachineBuilder.createMachine(() -> null, MekanismLang.DESCRIPTION_FACTORY)
                .withEnergyConfig(() -> usage, () -> storage).build();
    }

    public Machine<?> getBaseMachine() {
        return baseMachine;
    }

    public String getRegistryNameComponent() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getRegistryNameComponentCapitalized() {
        String name = getRegistryNameComponent();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
