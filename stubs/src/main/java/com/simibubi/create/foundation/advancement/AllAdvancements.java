/* Stand-in for Create's AllAdvancements: the advancements the code names. */
package com.simibubi.create.foundation.advancement;

public final class AllAdvancements {
    public static final CreateAdvancement DRAIN = new CreateAdvancement("drain");
    public static final CreateAdvancement CHAINED_DRAIN = new CreateAdvancement("chained_drain");

    private AllAdvancements() {
    }
}
