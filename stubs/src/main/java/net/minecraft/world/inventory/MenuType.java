/* Stand-in for Minecraft's MenuType: a registered kind of menu; what creates the menu belongs to its registrant. */
package net.minecraft.world.inventory;

public class MenuType<T> {
}
