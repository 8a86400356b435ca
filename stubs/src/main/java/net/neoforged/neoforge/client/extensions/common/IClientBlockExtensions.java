/* Stand-in for NeoForge's IClientBlockExtensions: client-side rendering hooks of a block. */
package net.neoforged.neoforge.client.extensions.common;

public interface IClientBlockExtensions {
}
