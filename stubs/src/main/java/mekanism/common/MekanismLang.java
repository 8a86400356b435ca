/* Stand-in for Mekanism's MekanismLang: the translation keys of the block descriptions the code names. */
package mekanism.common;

import java.util.Locale;

public enum MekanismLang {
    DESCRIPTION_CABLE, DESCRIPTION_PIPE, DESCRIPTION_TUBE, DESCRIPTION_TRANSPORTER, DESCRIPTION_CONDUCTOR,
    DESCRIPTION_BIN, DESCRIPTION_ENERGY_CUBE, DESCRIPTION_FLUID_TANK, DESCRIPTION_CHEMICAL_TANK,
    DESCRIPTION_INDUCTION_CELL, DESCRIPTION_INDUCTION_PROVIDER, DESCRIPTION_FACTORY;

    public String getTranslationKey() {
        return "description.mekanism." + name().substring("DESCRIPTION_".length()).toLowerCase(Locale.ROOT);
    }
}
