/* Stand-in for Sophisticated Storage's BarrelBlockClientExtensions: records the barrel it was built for. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

public record BarrelBlockClientExtensions(BarrelBlock barrel) implements IClientBlockExtensions {
}
