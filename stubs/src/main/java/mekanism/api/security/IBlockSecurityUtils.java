/*
 * Stand-in for Mekanism's IBlockSecurityUtils: a block whose type carries security and whose tile is
 * private to an owner refuses everyone else. The stand-in shows no error message.
 */
package mekanism.api.security;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IBlockSecurityUtils {
    IBlockSecurityUtils INSTANCE = (player, level, pos) -> {
        if (!(level.getBlockEntity(pos) instanceof TileEntityMekanism tile)
                || !Attribute.has(tile.getBlockHolder().value(), Attributes.AttributeSecurity.class)) {
            return true;
        }
        return tile.getOwnerUUID() == null || tile.getSecurityMode() == SecurityMode.PUBLIC
                || tile.getOwnerUUID().equals(player.getUUID());
    };

    boolean canAccess(Player player, Level level, BlockPos pos);

    default boolean canAccessOrDisplayError(Player player, Level level, BlockPos pos) {
        return canAccess(player, level, pos);
    }
}
