/* Stand-in for Mekanism's AttributeStateActive: marks a block that shows whether it is working. */
package mekanism.common.block.attribute;

public class AttributeStateActive implements Attribute {
}
