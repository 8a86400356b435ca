/* Stand-in for Mekanism's AttributeTier: the family tier of a tiered block. */
package mekanism.common.block.attribute;

import mekanism.api.tier.ITier;

public record AttributeTier<T extends ITier>(T tier) implements Attribute {
}
