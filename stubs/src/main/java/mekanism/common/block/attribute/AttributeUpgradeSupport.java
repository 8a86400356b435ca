/* Stand-in for Mekanism's AttributeUpgradeSupport: marks a machine that takes upgrades. */
package mekanism.common.block.attribute;

public class AttributeUpgradeSupport implements Attribute {
}
