/* Stand-in for Mekanism's ITier: a family tier names its base tier. */
package mekanism.api.tier;

public interface ITier {
    BaseTier getBaseTier();
}
