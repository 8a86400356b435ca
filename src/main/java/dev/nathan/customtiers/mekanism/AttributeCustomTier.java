package dev.nathan.customtiers.mekanism;

import mekanism.common.block.attribute.Attribute;

/**
 * Marker attribute naming the custom tier a Mekanism block belongs to.
 *
 * <p>Resolved via {@code Attribute.get(holder, AttributeCustomTier.class)}.
 */
public record AttributeCustomTier(String tierId) implements Attribute {}
