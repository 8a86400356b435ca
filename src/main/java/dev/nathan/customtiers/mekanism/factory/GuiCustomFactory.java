/*
 * Client screen for a factory whose size and widgets follow the effective process count from
 * FactoryProcesses. The constructor grows the image and sets the label positions to match
 * CustomFactoryContainer's slot offsets. addGuiElements then places the power bar at the right
 * edge, an optional chemical bar and dump button, and one progress arrow per process.
 * drawForegroundText uses the dump button stored during element setup to limit the inventory
 * label's width.
 */
package dev.nathan.customtiers.mekanism.factory;

import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.client.gui.GuiConfigurableTile;
import mekanism.client.gui.element.GuiDumpButton;
import mekanism.client.gui.element.bar.GuiChemicalBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.gui.element.tab.GuiSortingTab;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.inventory.warning.WarningTracker;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuiCustomFactory extends GuiConfigurableTile<TileEntityFactory<?>, MekanismTileContainer<TileEntityFactory<?>>> {
    
    /**
     * Set only for chemical-input factories with a secondary bar and null otherwise;
     * drawForegroundText checks it.
     */
    @Nullable
    private GuiDumpButton<?> dumpButton;

    public GuiCustomFactory(MekanismTileContainer<TileEntityFactory<?>> container, Inventory inv, Component title) {
        super(container, inv, title);
        // Each label Y sits 10 pixels above the container's inventory Y offset (95, 105 or 85), so
        // the label stays just over the slots.
        if (this.tile.hasSecondaryResourceBar()) {
            imageHeight += 11;
            inventoryLabelY = 85;
        } else if (this.tile instanceof TileEntitySawingFactory) {
            imageHeight += 21;
            inventoryLabelY = 95;
        } else inventoryLabelY = 75;
        int processes = FactoryProcesses.of(tile);
        if (processes <= 9) {
            imageWidth += 34;
            inventoryLabelX = 26;
        } else {
            int width = widthIndex(processes);
            // For 12 processes, width = 1, so the image grows by 36 * 3 + 2 = 110. inventoryLabelX
            // becomes 63, the same as the container's X offset for that count.
            imageWidth += 36 * (width + 2) + 2 * width;
            inventoryLabelX = 22 * (width + 2) - 3 * width;
        }
        titleLabelY = 4;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        addRenderableWidget(new GuiSortingTab(this, tile));
        GuiVerticalPowerBar powerBar = addRenderableWidget(new GuiVerticalPowerBar(
            this, tile.getEnergyContainer(), imageWidth - 12, 16, tile instanceof TileEntitySawingFactory ? 73 : 52
        ));
        powerBar.warning(WarningTracker.WarningType.NOT_ENOUGH_ENERGY,
            tile.getWarningCheck(CachedRecipe.OperationTracker.RecipeError.NOT_ENOUGH_ENERGY, 0));
        addRenderableWidget(new GuiEnergyTab(
            this, tile.getEnergyContainer(), tile::getLastUsage
        ));
        int processes = FactoryProcesses.of(tile);
        // Only item-plus-chemical factories with a secondary bar get the chemical gauge and dump
        // button.
        if (tile.hasSecondaryResourceBar() && tile instanceof TileEntityItemStackChemicalToItemStackFactory chemicalFactory) {
            int x, dumpX;
            if (processes <= 9) {
                x = 172;
                dumpX = 182;
            } else {
                int width = widthIndex(processes);
                // For 12 processes, width = 1, which puts the bar at x = 248 and the dump button
                // at x = 258. Each step of widthIndex shifts both by 38.
                x = 182 + 28 + 38 * width;
                dumpX = 182 + 38 + 38 * width;
            }
            GuiChemicalBar bar = addRenderableWidget(new GuiChemicalBar(
                this, GuiChemicalBar.getProvider(chemicalFactory.getChemicalTank(), tile.getChemicalTanks(null)),
                7, 76, x, 4, true
            ));
            bar.warning(WarningTracker.WarningType.NO_MATCHING_RECIPE,
                tile.getWarningCheck(CachedRecipe.OperationTracker.RecipeError.NOT_ENOUGH_SECONDARY_INPUT, 0));
            this.dumpButton = addRenderableWidget(new GuiDumpButton<>(this, chemicalFactory, dumpX, 76));
        }
        int progressX = 18 + 9;
        int progressY = 33;
        int padding = 19;
        // Each process gets a downward arrow 19 pixels further right, with the first at x = 31.
        // The arrow's progress and input warning both use that process's index.
        for (int i = 0; i < processes; i++) {
            // The lambda needs an effectively final copy of the loop counter. Without it, every
            // arrow would not be able to read its own process slot.
            int index = i; // fucking java closures
            addRenderableWidget(new GuiProgress(() -> tile.getScaledProgress(1, index),
                    ProgressType.DOWN, this, 4 + progressX + i * padding, progressY))
                .recipeViewerCategory(tile)
                .warning(
                    WarningTracker.WarningType.INPUT_DOESNT_PRODUCE_OUTPUT,
                    tile.getWarningCheck(CachedRecipe.OperationTracker.RecipeError.INPUT_DOESNT_PRODUCE_OUTPUT, i)
                );
        }
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        renderTitleText(graphics);
        // When a dump button exists, the inventory label is cut off at the button's X so the two
        // do not overlap; otherwise the label may use the full width.
        renderInventoryText(graphics, dumpButton == null ? getXSize() : dumpButton.getRelativeX());
        super.drawForegroundText(graphics, mouseX, mouseY);
    }

    /**
     * Integer division pairs the counts: 10 and 11 give 0, 12 and 13 give 1. The max keeps counts
     * below ten at 0. The formula is the same as the container's extra.
     */
    private static int widthIndex(int processes) {
        return Math.max(0, (processes - 10) / 2);
    }
}
