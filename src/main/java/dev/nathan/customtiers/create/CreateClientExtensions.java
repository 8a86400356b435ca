/*
 * Hooks up client rendering for the per-tier Create blocks listed in CreateTierBootstrap.BY_TIER.
 * register fills two static maps and adds three mod-bus listeners. Those listeners give the tier
 * block entities Create's stock renderers and Flywheel visualizers, register casing connectivity,
 * and wrap the tier casing models in TierCTModel for connected textures. The maps are filled in
 * register and read by the listeners, so register has to run before those events fire. Tiers are
 * handled independently, and any block or block entity a tier lacks (null supplier) is skipped.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.fluids.drain.ItemDrainRenderer;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.simibubi.create.content.kinetics.fan.EncasedFanRenderer;
import com.simibubi.create.content.kinetics.fan.FanVisual;
import com.simibubi.create.content.kinetics.millstone.MillstoneRenderer;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogCTBehaviour;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedShaftBlock;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.model.ModelSwapper;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import dev.nathan.customtiers.CustomTiersMod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class CreateClientExtensions {
    /**
     * Maps a tier id to the rotating inner model of that tier's millstone. A tier without a
     * millstone block entity gets no entry here and so no visualizer in onClientSetup.
     */
    private static final Map<String, PartialModel> MILLSTONE_COGS = new HashMap<>();
    /**
     * Maps a tier id to its omnidirectional casing sprite shift. computeIfAbsent keeps one entry
     * per tier even though register, onModelBake and onClientSetup all ask for it. Its size is the
     * tier count in both log lines.
     */
    private static final Map<String, CTSpriteShiftEntry> CASING_SHIFTS = new HashMap<>();

    private CreateClientExtensions() {}

    /**
     * Builds partial models and shifts up front, then subscribes the listeners. For a tier id
     * "steel" the millstone model is custom_tiers:block/steel_millstone_inner.
     */
    public static void register(IEventBus bus) {
        for (CreateTierBootstrap.TierCreateBlocks c : CreateTierBootstrap.BY_TIER.values()) {
            if (c.millstoneBe() != null) {
                MILLSTONE_COGS.put(c.tierId(), PartialModel.of(
                        ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + c.tierId() + "_millstone_inner")));
            }
            if (c.casing() != null) {
                ensureCasingShift(c.tierId());
            }
        }
        bus.addListener(CreateClientExtensions::registerRenderers);
        bus.addListener(CreateClientExtensions::onClientSetup);
        // LOWEST priority makes this run after other listeners have replaced models, so it wraps
        // whatever model each location finally holds.
        bus.addListener(EventPriority.LOWEST, CreateClientExtensions::onModelBake);
    }

    /**
     * Returns the cached shift for the tier and creates it only on the first call.
     */
    private static CTSpriteShiftEntry ensureCasingShift(String tierId) {
        return CASING_SHIFTS.computeIfAbsent(tierId, CreateClientExtensions::createCasingShift);
    }

    /**
     * For tier "steel" this reads custom_tiers:block/steel_casing and
     * custom_tiers:block/steel_casing_connected as the base and connected sheets.
     */
    private static CTSpriteShiftEntry createCasingShift(String tierId) {
        return CTSpriteShifter.getCT(
                AllCTTypes.OMNIDIRECTIONAL,
                ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + tierId + "_casing"),
                ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + tierId + "_casing_connected"));
    }

    /**
     * Registers connectivity for each tier that has a casing and wraps its models. Unlike the
     * casing shift, the vertical and horizontal cogwheel side shifts are built anew on each bake
     * rather than cached.
     */
    private static void onModelBake(ModelEvent.ModifyBakingResult e) {
        Map<ModelResourceLocation, BakedModel> map = e.getModels();
        for (CreateTierBootstrap.TierCreateBlocks c : CreateTierBootstrap.BY_TIER.values()) {
            if (c.casing() == null) continue;
            String id = c.tierId();
            CTSpriteShiftEntry casingShift = ensureCasingShift(id);
            Couple<CTSpriteShiftEntry> cogShift = Couple.create(
                    CTSpriteShifter.getCT(AllCTTypes.VERTICAL,
                            ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + id + "_encased_cogwheel_side"),
                            ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + id + "_encased_cogwheel_side_connected")),
                    CTSpriteShifter.getCT(AllCTTypes.HORIZONTAL,
                            ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + id + "_encased_cogwheel_side"),
                            ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/" + id + "_encased_cogwheel_side_connected")));

            // The same connectivity calls are made again in onClientSetup. makeCasing applies to
            // all faces, while make takes a per-face predicate.
            CreateClient.CASING_CONNECTIVITY.makeCasing(c.casing().get(), casingShift);
            if (c.encasedShaft() != null) {
                CreateClient.CASING_CONNECTIVITY.make(c.encasedShaft().get(), casingShift, CreateClientExtensions::encasedShaftFace);
            }
            if (c.encasedCogwheel() != null) {
                CreateClient.CASING_CONNECTIVITY.make(c.encasedCogwheel().get(), casingShift, CreateClientExtensions::encasedCogFace);
            }
            if (c.encasedLargeCogwheel() != null) {
                CreateClient.CASING_CONNECTIVITY.make(c.encasedLargeCogwheel().get(), casingShift, CreateClientExtensions::encasedCogFace);
            }

            // The plain casing model is left unwrapped when Fusion is present
            if (!ModList.get().isLoaded("fusion")) {
                wrapBlock(map, c.casing().get(), m -> new TierCTModel(m, new TierCasingCTBehaviour(casingShift)));
            }
            if (c.encasedShaft() != null) {
                wrapBlock(map, c.encasedShaft().get(), m -> new TierCTModel(m, new TierCasingCTBehaviour(casingShift)));
            }
            if (c.encasedCogwheel() != null) {
                wrapBlock(map, c.encasedCogwheel().get(), m -> new TierCTModel(m, new EncasedCogCTBehaviour(casingShift, cogShift)));
            }
            if (c.encasedLargeCogwheel() != null) {
                // The large cogwheel's behaviour gets the casing shift alone, unlike the small
                // cogwheel above, which also gets cogShift.
                wrapBlock(map, c.encasedLargeCogwheel().get(), m -> new TierCTModel(m, new EncasedCogCTBehaviour(casingShift)));
            }
        }
        CustomTiersMod.LOGGER.info("Wrapped Create casing CT models for {} tier(s)", CASING_SHIFTS.size());
    }

    /**
     * Replaces every blockstate variant model of the block, then its inventory item model, with
     * wrap's result. Missing locations are skipped. Models that are already TierCTModel are left
     * as they are, so a repeated bake or a second call never wraps twice.
     */
    private static void wrapBlock(Map<ModelResourceLocation, BakedModel> map, Block block, Function<BakedModel, BakedModel> wrap) {
        for (ModelResourceLocation mrl : ModelSwapper.getAllBlockStateModelLocations(block)) {
            BakedModel original = map.get(mrl);
            if (original != null && !(original instanceof TierCTModel)) {
                map.put(mrl, wrap.apply(original));
            }
        }
        // The item model is keyed by the block's registry id with the inventory variant.
        ModelResourceLocation inv = ModelResourceLocation.inventory(BuiltInRegistries.BLOCK.getKey(block));
        BakedModel original = map.get(inv);
        if (original != null && !(original instanceof TierCTModel)) {
            map.put(inv, wrap.apply(original));
        }
    }

    /**
     * Each tier block entity that exists gets Create's own renderer class, so tier blocks draw
     * like the stock millstone, item drain and fan.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        for (CreateTierBootstrap.TierCreateBlocks c : CreateTierBootstrap.BY_TIER.values()) {
            if (c.millstoneBe() != null) e.registerBlockEntityRenderer(c.millstoneBe().get(), MillstoneRenderer::new);
            if (c.itemDrainBe() != null) e.registerBlockEntityRenderer(c.itemDrainBe().get(), ItemDrainRenderer::new);
            if (c.encasedFanBe() != null) e.registerBlockEntityRenderer(c.encasedFanBe().get(), EncasedFanRenderer::new);
        }
    }

    private static void onClientSetup(FMLClientSetupEvent e) {
        // The work is deferred to the main thread through enqueueWork, so the visualizer and
        // connectivity registrations do not run during parallel mod setup.
        e.enqueueWork(() -> {
            for (CreateTierBootstrap.TierCreateBlocks c : CreateTierBootstrap.BY_TIER.values()) {
                if (c.millstoneBe() != null) {
                    PartialModel cog = MILLSTONE_COGS.get(c.tierId());
                    // A tier that has a millstone block entity but no cog entry gets no millstone
                    // visualizer.
                    if (cog != null) {
                        SimpleBlockEntityVisualizer.builder(c.millstoneBe().get())
                                .factory(SingleAxisRotatingVisual.of(cog)).apply();
                    }
                }
                if (c.encasedFanBe() != null) {
                    SimpleBlockEntityVisualizer.builder(c.encasedFanBe().get())
                            .factory((ctx, be, pt) -> new FanVisual(ctx, be, pt)).apply();
                }
                if (c.casing() == null) continue;
                CTSpriteShiftEntry casingShift = ensureCasingShift(c.tierId());
                CreateClient.CASING_CONNECTIVITY.makeCasing(c.casing().get(), casingShift);
                if (c.encasedShaft() != null) {
                    CreateClient.CASING_CONNECTIVITY.make(c.encasedShaft().get(), casingShift, CreateClientExtensions::encasedShaftFace);
                }
                if (c.encasedCogwheel() != null) {
                    CreateClient.CASING_CONNECTIVITY.make(c.encasedCogwheel().get(), casingShift, CreateClientExtensions::encasedCogFace);
                }
                if (c.encasedLargeCogwheel() != null) {
                    CreateClient.CASING_CONNECTIVITY.make(c.encasedLargeCogwheel().get(), casingShift, CreateClientExtensions::encasedCogFace);
                }
            }
            CustomTiersMod.LOGGER.info("Registered Create casing connectivity for {} tier(s)", CASING_SHIFTS.size());
        });
    }

    /**
     * Face predicate for encased shafts: true for the four faces off the shaft axis and false for
     * the two ends. With AXIS=Y, NORTH gives true and UP gives false.
     */
    private static boolean encasedShaftFace(BlockState state, Direction dir) {
        return dir.getAxis() != state.getValue(EncasedShaftBlock.AXIS);
    }

    /**
     * Face predicate for encased cogwheels: faces across the axis are false, and an end face is
     * true only when no shaft sticks out of that end. With AXIS=Y, UP and TOP_SHAFT=false gives
     * true, UP and TOP_SHAFT=true gives false, and NORTH is always false.
     */
    private static boolean encasedCogFace(BlockState state, Direction dir) {
        if (dir.getAxis() != state.getValue(RotatedPillarKineticBlock.AXIS)) return false;
        // A positive direction picks the TOP_SHAFT property and a negative one picks BOTTOM_SHAFT.
        return !state.getValue(dir.getAxisDirection() == Direction.AxisDirection.POSITIVE
                ? EncasedCogwheelBlock.TOP_SHAFT
                : EncasedCogwheelBlock.BOTTOM_SHAFT);
    }
}
