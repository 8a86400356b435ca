/* Stand-in for Mekanism's AttributeParticleFX: marks the particles a working machine shows. */
package mekanism.common.block.attribute;

public class AttributeParticleFX implements Attribute {
}
