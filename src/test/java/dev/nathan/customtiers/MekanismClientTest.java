/*
 * Starts a client-side game with four Mekanism tiers that differ in colour and process count. It
 * then checks the client hooks for their blocks. Energy cubes and fluid tanks must get Mekanism's
 * item and block entity renderers, and tanks must get the tier colour as a tint. Factories open a
 * GuiCustomFactory whose width, labels, slots, power bar, progress arrows, chemical bar and dump
 * button follow the process count and factory type. open places a factory at a fresh x and builds
 * its screen through the menu type, and labels, elements and place read back what the screen
 * holds.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.mekanism.factory.GuiCustomFactory;
import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.client.gui.element.GuiDumpButton;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.bar.GuiChemicalBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.render.RenderPropertiesProvider.MekRenderProperties;
import mekanism.client.render.item.block.RenderEnergyCubeItem;
import mekanism.client.render.item.block.RenderFluidTankItem;
import mekanism.client.render.tileentity.RenderEnergyCube;
import mekanism.client.render.tileentity.RenderFluidTank;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeGui;
import mekanism.common.inventory.warning.WarningTracker.WarningType;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import standin.loader.GameStart;

/** J21: Mekanism's renderers, the fluid tank tint and the factory screen for the tier blocks, on the client. */
class MekanismClientTest {
    private static final Level LEVEL = new Level(false);
    private static final Inventory INVENTORY = new Inventory(new Player(false));
    /**
     * Moves one column right on each open, so every opened factory gets its own block position.
     */
    private static int next;

    @BeforeAll
    static void start() throws Exception {
        // The colours are a 6-digit value, an 8-digit value with alpha, a malformed value, and
        // none. The process counts 9, 11, 12 and 13 test how the screen widens.
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{\"color\": \"#12AB34\", \"mekanism\": {\"factory_processes\": 9}}",
                "config/custom_tiers/tiers/wide.json", "{\"color\": \"#80FF8000\", \"mekanism\": {\"factory_processes\": 11}}",
                "config/custom_tiers/tiers/twelve.json", "{\"mekanism\": {\"factory_processes\": 12}}",
                "config/custom_tiers/tiers/widest.json", "{\"color\": \"#GG0000\", \"mekanism\": {\"factory_processes\": 13}}"), "mekanism");
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("custom_tiers", path);
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(id(path));
    }

    /** Places the factory and opens its menu's screen as the client does. */
    private static GuiCustomFactory open(String path) {
        Block block = BuiltInRegistries.BLOCK.get(id(path));
        BlockPos pos = new BlockPos(next++, 64, 0);
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
        // The container type comes from the block's AttributeGui, as the client would look it up.
        ContainerTypeRegistryObject<?> type = Attribute.get(block, AttributeGui.class).getContainerType();
        // Builds the menu with window id 1 around the placed tile, then the screen. The cast fails
        // if another screen class comes back.
        return (GuiCustomFactory) MenuScreens.create(type.get(), type.create(1, INVENTORY, LEVEL.getBlockEntity(pos)), INVENTORY,
                Component.literal(path));
    }

    private static <T> List<T> elements(GuiCustomFactory screen, Class<T> type) {
        // Keeps the order the screen added elements in, so index 0 is the first one added.
        return screen.renderables.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The title and inventory label as drawn: x, y and the width each may take. */
    private static List<Integer> labels(GuiCustomFactory screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Rendering into a fresh GuiGraphics records each drawn text. Each text adds three
        // numbers, so indexes 0–2 are the title and 3–5 the inventory label.
        screen.render(graphics, 0, 0, 0);
        List<Integer> drawn = new ArrayList<>();
        graphics.texts.forEach(text -> drawn.addAll(List.of(text.x(), text.y(), text.maxWidth())));
        return drawn;
    }

    private static List<Integer> place(GuiElement element) {
        return List.of(element.getRelativeX(), element.getRelativeY());
    }

    @Test
    void tierCubesAndTanksGetMekanismsRenderersAndTintAndFactoriesTheirScreen() {
        // One energy cube and one fluid tank per tier, four tiers.
        assertTrue(TestGame.log.contains("Registered Mekanism client item renderers (4 energy cube, 4 fluid tank)"), TestGame.log);
        for (String tier : List.of("mythic", "wide")) {
            // The item extensions hand back Mekanism's shared static renderer, not a copy.
            assertSame(RenderEnergyCubeItem.RENDERER, ((MekRenderProperties) GameStart.clientExtensions.getItemExtensions()
                    .get(item(tier + "_energy_cube"))).getCustomRenderer());
            assertSame(RenderFluidTankItem.RENDERER, ((MekRenderProperties) GameStart.clientExtensions.getItemExtensions()
                    .get(item(tier + "_fluid_tank"))).getCustomRenderer());
            BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
            RenderEnergyCube cube = (RenderEnergyCube) GameStart.renderers.getBlockEntityRenderers()
                    .get(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id(tier + "_energy_cube"))).create(context);
            // The factory passes the given context straight through to the renderer.
            assertSame(context, cube.context);
            assertInstanceOf(RenderFluidTank.class, GameStart.renderers.getBlockEntityRenderers()
                    .get(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id(tier + "_fluid_tank"))).create(context));
        }
        Block tank = BuiltInRegistries.BLOCK.get(id("mythic_fluid_tank"));
        // Index 1 gives the tier colour #12AB34 made opaque, 0xFF12AB34.
        assertEquals(0xFF12AB34, GameStart.blockColors.getColor(tank.defaultBlockState(), null, null, 1));
        assertEquals(0xFF12AB34, GameStart.itemColors.getColor(new ItemStack(item("mythic_fluid_tank")), 1));
        assertInstanceOf(GuiCustomFactory.class, open("mythic_smelting_factory"));
    }

    @Test
    void tankTintIsTheOpaqueTierColourOnIndexOneOnly() {
        // Handlers are taken only from mythic's tank but applied to every tier's tank below, so
        // one handler serves them all.
        BlockColor blockColor = GameStart.blockColors.getHandler(BuiltInRegistries.BLOCK.get(id("mythic_fluid_tank")));
        ItemColor itemColor = GameStart.itemColors.getHandler(item("mythic_fluid_tank"));
        List<Integer> blocks = new ArrayList<>();
        List<Integer> items = new ArrayList<>();
        for (String tier : List.of("mythic", "wide", "widest")) {
            // Indexes 0 to 2 per tier, tier by tier, matching the order of expected.
            for (int index : new int[] {0, 1, 2}) {
                blocks.add(blockColor.getColor(BuiltInRegistries.BLOCK.get(id(tier + "_fluid_tank")).defaultBlockState(), null, null, index));
                items.add(itemColor.getColor(new ItemStack(item(tier + "_fluid_tank")), index));
            }
        }
        // The 8-digit colour loses its own alpha; the malformed one gives no tint.
        List<Integer> expected = List.of(-1, 0xFF12AB34, -1, -1, 0xFFFF8000, -1, -1, -1, -1);
        assertEquals(expected, blocks);
        assertEquals(expected, items);
        // Mekanism's own tank and a tier item that is not a tank are not tinted.
        assertEquals(-1, blockColor.getColor(MekanismBlocks.ULTIMATE_FLUID_TANK.get().defaultBlockState(), null, null, 1));
        // Tier items that are not tanks are left untinted as well.
        assertEquals(-1, itemColor.getColor(new ItemStack(MekanismBlocks.ULTIMATE_FLUID_TANK.asItem()), 1));
        assertEquals(-1, itemColor.getColor(new ItemStack(item("mythic_energy_cube")), 1));
    }

    @Test
    void factoryScreenAndMenuWidenTogetherWithTheProcessCount() {
        // processes, screen width, inventory label x (= the menu's inventory x offset)
        for (int[] row : new int[][] {{9, 210, 26}, {11, 248, 44}, {12, 286, 63}, {13, 286, 63}}) {
            int processes = row[0], width = row[1], labelX = row[2];
            // Finds the tier by its process count.
            String tier = processes == 9 ? "mythic" : processes == 11 ? "wide" : processes == 12 ? "twelve" : "widest";
            GuiCustomFactory screen = open(tier + "_smelting_factory");
            // Smelting keeps a height of 166 whatever the width. The 12 and 13 rows share 286, so
            // the width stops growing at 12 processes.
            assertEquals(List.of(width, 166), List.of(screen.getXSize(), screen.getYSize()));
            // The title at y 4, the inventory label at the menu's offset less 10 px, free up to the screen's edge.
            assertEquals(List.of(8, 4, width - 16, labelX, 75, width - labelX), labels(screen));
            List<Slot> slots = screen.getMenu().slots;
            // Slot 0 starts the player inventory at (labelX, 85). Slot 35 ends the hotbar 8
            // columns of 18 px to the right and 58 px lower: three rows of 18 plus a 4 px gap.
            assertEquals(List.of(labelX, 85, labelX + 8 * 18, 85 + 58),
                    List.of(slots.get(0).x, slots.get(0).y, slots.get(35).x, slots.get(35).y), tier);

            GuiVerticalPowerBar power = elements(screen, GuiVerticalPowerBar.class).get(0);
            // The power bar sits 12 px in from the right edge, at y 16, and is 52 px tall.
            assertEquals(List.of(width - 12, 16, 52), List.of(power.getRelativeX(), power.getRelativeY(), power.height));
            // One arrow per process, 19 px apart from x 31; each shows and warns of its own process.
            TileEntityFactory<?> tile = screen.getMenu().getTileEntity();
            // Sets progress on the tile directly; the arrows read it when asked.
            tile.progress[processes - 2] = 0.5;
            tile.reportError(processes - 2, RecipeError.INPUT_DOESNT_PRODUCE_OUTPUT);
            List<GuiProgress> arrows = elements(screen, GuiProgress.class);
            assertEquals(processes, arrows.size());
            for (int i = 0; i < processes; i++) {
                GuiProgress arrow = arrows.get(i);
                assertEquals(List.of(31 + 19 * i, 33), place(arrow));
                // With 9 processes, only arrow 7 shows 0.5.
                assertEquals(i == processes - 2 ? 0.5 : 0, arrow.getProgress());
                assertEquals(i == processes - 2 ? Set.of(WarningType.INPUT_DOESNT_PRODUCE_OUTPUT) : Set.of(), arrow.activeWarnings());
            }
            // The power bar shows no warning until an energy error is reported on a process.
            assertEquals(Set.of(), power.activeWarnings());
            tile.reportError(0, RecipeError.NOT_ENOUGH_ENERGY);
            assertEquals(Set.of(WarningType.NOT_ENOUGH_ENERGY), power.activeWarnings());
            // Smelting has no chemical, so it gets no chemical bar.
            assertEquals(List.of(), elements(screen, GuiChemicalBar.class));
        }
    }

    @Test
    void chemicalFactoryGetsItsBarAndDumpButtonAndSawingItsTallerLayout() {
        for (String tier : List.of("mythic", "widest")) {
            GuiCustomFactory screen = open(tier + "_compressing_factory");
            boolean wide = tier.equals("widest");
            // The bar starts at x 7, so it ends at 7 + 172 = 179 (or 255 when wide), and the dump
            // button sits 3 px further right, at 182 (or 258).
            int barWidth = wide ? 248 : 172, dumpX = wide ? 258 : 182, labelX = wide ? 63 : 26;
            GuiChemicalBar bar = elements(screen, GuiChemicalBar.class).get(0);
            TileEntityItemStackChemicalToItemStackFactory tile = (TileEntityItemStackChemicalToItemStackFactory) screen.getMenu().getTileEntity();
            // The provider compares by value and wraps the tile's own chemical tank at index 0.
            assertEquals(new GuiChemicalBar.ChemicalInfoProvider(tile.getChemicalTank(), 0), bar.provider);
            // A horizontal bar 4 px tall at y 76.
            assertEquals(List.of(7, 76, barWidth, 4, 1), List.of(bar.getRelativeX(), bar.getRelativeY(), bar.width, bar.height,
                    bar.horizontal ? 1 : 0));
            GuiDumpButton<?> dump = elements(screen, GuiDumpButton.class).get(0);
            assertEquals(List.of(dumpX, 76), place(dump));
            // The dump button works on the same tile as the screen.
            assertSame(tile, dump.tile);
            // The label sits 11 px lower on a taller screen and stops at the dump button.
            assertEquals(177, screen.getYSize());
            assertEquals(List.of(labelX, 85, dumpX - labelX), labels(screen).subList(3, 6));
            // The player inventory moves down to start at y 95 instead of 85.
            assertEquals(List.of(labelX, 95), List.of(screen.getMenu().slots.get(0).x, screen.getMenu().slots.get(0).y));
            tile.reportError(0, RecipeError.NOT_ENOUGH_SECONDARY_INPUT);
            // A missing secondary input shows on the bar as NO_MATCHING_RECIPE.
            assertEquals(Set.of(WarningType.NO_MATCHING_RECIPE), bar.activeWarnings());
        }
        GuiCustomFactory sawing = open("mythic_sawing_factory");
        // Sawing is taller again. Its label moves to y 95, its slots to y 105 and its power bar to
        // 73 px, and it has no dump button.
        assertEquals(187, sawing.getYSize());
        assertEquals(List.of(26, 95, 210 - 26), labels(sawing).subList(3, 6));
        assertEquals(105, sawing.getMenu().slots.get(0).y);
        assertEquals(73, elements(sawing, GuiVerticalPowerBar.class).get(0).height);
        assertEquals(List.of(), elements(sawing, GuiDumpButton.class));
    }
}
