/* Stand-in for NeoForge's IDataComponentHolderExtension: reading a holder's data components. */
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.component.DataComponentType;

public interface IDataComponentHolderExtension {
    <T> T get(DataComponentType<? extends T> type);
}
