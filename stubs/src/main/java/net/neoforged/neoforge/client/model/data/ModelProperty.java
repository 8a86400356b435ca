/* Stand-in for NeoForge's ModelProperty: a key into ModelData, told apart by identity. */
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
