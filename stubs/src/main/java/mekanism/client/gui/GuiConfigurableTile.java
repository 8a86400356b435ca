/*
 * Stand-in for Mekanism's GuiConfigurableTile (with what it inherits from GuiMekanismTile and GuiMekanism):
 * the screen of a tile's menu; its init adds the elements through addGuiElements, and render hands the
 * labels to drawForegroundText.
 */
package mekanism.client.gui;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiConfigurableTile<TILE extends TileEntityMekanism, CONTAINER extends MekanismTileContainer<TILE>>
        extends AbstractContainerScreen<CONTAINER> implements IGuiWrapper {
    protected final TILE tile;
    /** Whether the screen shows the tile's slots it has room for only. */
    protected boolean dynamicSlots;

    protected GuiConfigurableTile(CONTAINER container, Inventory inventory, Component title) {
        super(container, inventory, title);
        this.tile = container.getTileEntity();
    }

    @Override
    protected void init() {
        super.init();
        addGuiElements();
    }

    /** The side configuration tabs Mekanism adds here draw nothing the mod reads; the stand-in adds none. */
    protected void addGuiElements() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawForegroundText(graphics, mouseX, mouseY);
    }

    protected void drawForegroundText(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    protected void renderTitleText(GuiGraphics graphics) {
        graphics.drawString(title, titleLabelX, titleLabelY, imageWidth - 2 * titleLabelX);
    }

    /** The inventory label, kept left of maxX. */
    protected void renderInventoryText(GuiGraphics graphics, int maxX) {
        graphics.drawString(playerInventoryTitle, inventoryLabelX, inventoryLabelY, maxX - inventoryLabelX);
    }
}
