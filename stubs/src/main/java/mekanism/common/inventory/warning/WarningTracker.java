/* Stand-in for Mekanism's WarningTracker: the kinds of warning a screen element shows. */
package mekanism.common.inventory.warning;

public final class WarningTracker {
    private WarningTracker() {
    }

    public enum WarningType {
        NOT_ENOUGH_ENERGY,
        NO_MATCHING_RECIPE,
        INPUT_DOESNT_PRODUCE_OUTPUT
    }
}
