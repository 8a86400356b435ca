package dev.nathan.customtiers.mekanism;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.client.TextureRecolor;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;
import dev.nathan.customtiers.mekanism.factory.GuiCustomFactory;

import java.util.ArrayList;
import java.util.List;

import mekanism.client.ClientRegistrationUtil;
import mekanism.client.render.RenderPropertiesProvider;
import mekanism.client.render.item.block.RenderEnergyCubeItem;
import mekanism.client.render.item.block.RenderFluidTankItem;
import mekanism.client.render.tileentity.RenderEnergyCube;
import mekanism.client.render.tileentity.RenderFluidTank;
import mekanism.common.item.block.machine.ItemBlockFluidTank;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side wiring for Mekanism custom tiers.
 *
 * <ol>
 *   <li>Mekanism's item renderers for our energy-cube and fluid-tank items.</li>
 *   <li>Mekanism's block entity renderers for our energy-cube and fluid-tank tiles.</li>
 *   <li>Block and item colour handlers that tint tint index 1 of the fluid tanks with the
 *       tier's {@link TierDefinition#color()}.</li>
 *   <li>The factory menu screen.</li>
 * </ol>
 */
public final class MekanismClientExtensions {
    private MekanismClientExtensions() {}

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(MekanismClientExtensions::onClientExtensions);
        modEventBus.addListener(MekanismClientExtensions::onRenderers);
        modEventBus.addListener(MekanismClientExtensions::onBlockColors);
        modEventBus.addListener(MekanismClientExtensions::onItemColors);
        modEventBus.addListener(MekanismClientExtensions::onMenuScreens);
    }

    /** Bind our generic {@link GuiCustomFactory} to the factory container, if it was registered. */
    private static void onMenuScreens(RegisterMenuScreensEvent event) {
        // Null means the factory container was never registered, so no screen is bound.
        if (dev.nathan.customtiers.mekanism.MekanismTierBootstrap.FACTORY_CONTAINER != null) {
            ClientRegistrationUtil.registerScreen(
                    event,
                    dev.nathan.customtiers.mekanism.MekanismTierBootstrap.FACTORY_CONTAINER,
                    GuiCustomFactory::new);
        }
    }

    /**
     * Register Mekanism's {@code RenderEnergyCubeItem.RENDERER} / {@code RenderFluidTankItem.RENDERER}
     * for all per-tier energy-cube and fluid-tank items in one batch each.
     */
    private static void onClientExtensions(RegisterClientExtensionsEvent event) {
        List<Item> energyCubes = new ArrayList<>();
        List<Item> fluidTanks = new ArrayList<>();
        // One entry per tier in BY_TIER. If it is empty when the event fires, nothing is
        // registered.
        for (MekanismTierBlocks.TierMekBlocks tier : MekanismTierBlocks.BY_TIER.values()) {
            energyCubes.add(tier.energyCube().asItem());
            fluidTanks.add(tier.fluidTank().asItem());
        }
        if (!energyCubes.isEmpty()) {
            event.registerItem(
                    new RenderPropertiesProvider.MekRenderProperties(RenderEnergyCubeItem.RENDERER),
                    energyCubes.toArray(Item[]::new));
        }
        if (!fluidTanks.isEmpty()) {
            event.registerItem(
                    new RenderPropertiesProvider.MekRenderProperties(RenderFluidTankItem.RENDERER),
                    fluidTanks.toArray(Item[]::new));
        }
        CustomTiersMod.LOGGER.info("Registered Mekanism client item renderers ({} energy cube, {} fluid tank)", energyCubes.size(), fluidTanks.size());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (MekanismTierBlocks.TierMekBlocks tier : MekanismTierBlocks.BY_TIER.values()) {
            TileEntityTypeRegistryObject cubeType = tier.energyCubeTile();
            TileEntityTypeRegistryObject tankType = tier.fluidTankTile();
            // A null tile type gets no renderer, and the rest of the tier is still handled.
            if (cubeType != null) {
                // Raw cast so Mekanism's renderer constructors fit the generic registry object.
                event.registerBlockEntityRenderer((BlockEntityType) cubeType.get(), RenderEnergyCube::new);
            }
            if (tankType != null) {
                event.registerBlockEntityRenderer((BlockEntityType) tankType.get(), RenderFluidTank::new);
            }
        }
    }

    private static void onBlockColors(RegisterColorHandlersEvent.Block event) {
        // Register the block colour handler only on fluid-tank blocks.
        List<Block> tanks = new ArrayList<>();
        for (MekanismTierBlocks.TierMekBlocks tier : MekanismTierBlocks.BY_TIER.values()) {
            // get() resolves the registered block, so blocks must already be registered when
            // colour handlers are set up.
            tanks.add(tier.fluidTank().get());
        }
        if (!tanks.isEmpty()) {
            event.register(MekanismClientExtensions::fluidTankBlockColor, tanks.toArray(Block[]::new));
        }
    }

    private static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // Mirror the block colour handler on the fluid-tank items.
        List<Item> tanks = new ArrayList<>();
        for (MekanismTierBlocks.TierMekBlocks tier : MekanismTierBlocks.BY_TIER.values()) {
            tanks.add(tier.fluidTank().asItem());
        }
        if (!tanks.isEmpty()) {
            event.register(MekanismClientExtensions::fluidTankItemColor, tanks.toArray(ItemLike[]::new));
        }
    }

    /**
     * Returns the tier colour for tint index 1; -1 means "no tint" for every other tint index.
     */
    private static int fluidTankBlockColor(BlockState state, BlockAndTintGetter world, BlockPos pos, int tintIndex) {
        // Only tint index 1 carries the tier colour.
        if (tintIndex != 1) {
            return -1;
        }
        // The block id path is <tier>_fluid_tank, which encodes the tier id directly.
        return packedTierColor(state.getBlock());
    }

    private static int fluidTankItemColor(ItemStack stack, int tintIndex) {
        if (tintIndex != 1) {
            return -1;
        }
        // ItemBlockFluidTank.getBlock() returns the tank block, whose id encodes the tier.
        if (stack.getItem() instanceof ItemBlockFluidTank itemBlockFluidTank) {
            return packedTierColor(itemBlockFluidTank.getBlock());
        }
        return -1;
    }

    private static int packedTierColor(Block block) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        // Blocks outside the custom_tiers namespace are never tinted.
        if (key == null || !"custom_tiers".equals(key.getNamespace())) {
            return -1;
        }
        // For example, "gold_fluid_tank" gives the tier id "gold".
        String tierId = MekanismCaps.tierIdFromPath(key.getPath());
        // An unknown tier gives -1 (no tint).
        return TierRegistry.get(tierId).map(TierDefinition::color).map(MekanismClientExtensions::parsePacked).orElse(-1);
    }

    /**
     * Parses the tier colour and prepends opaque alpha; returns -1 (no tint) if it can't be
     * parsed.
     */
    private static int parsePacked(String hex) {
        try {
            // Keeps the low 24 bits and forces alpha to 0xFF. For example, 0x12345678 becomes
            // 0xFF345678. Only RuntimeExceptions from parsing are turned into -1.
            return 0xFF000000 | (TextureRecolor.parseHex(hex) & 0xFFFFFF);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
