/*
 * Starts with Create alone, where mythic turns on a millstone, item drain, casing and encased fan
 * and iron turns on only a casing, then checks what the mod sets up on the client. Renderers and
 * Flywheel visualizers are looked up by the tier block entity types. Casing connectivity is read
 * from CreateClient.CASING_CONNECTIVITY, and baked models are read from GameStart.bakedModels
 * after the ModifyBakingResult event has been posted a second time. Log lines confirm the tier
 * counts each registration reports.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.fluids.drain.ItemDrainRenderer;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.simibubi.create.content.kinetics.fan.EncasedFanRenderer;
import com.simibubi.create.content.kinetics.fan.FanVisual;
import com.simibubi.create.content.kinetics.millstone.MillstoneRenderer;
import com.simibubi.create.foundation.model.ModelSwapper;

import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;
import dev.nathan.customtiers.create.CreateTierBootstrap;
import dev.nathan.customtiers.create.TierCTModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import standin.loader.GameStart;

/** J13 on the client: renderers, visualizers, casing connectivity and the connected-texture models. */
class CreateClientTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{create: {millstone: {}, item_drain: {}, casing: true, encased_fan: {}}}",
                "config/custom_tiers/tiers/iron.json", "{create: {casing: true}}"), "create");
    }

    @Test
    void registersRenderersAndVisualizers() {
        CreateTierBootstrap.TierCreateBlocks mythic = CreateTierBootstrap.BY_TIER.get("mythic");
        // Each tier block entity reuses Create's renderer class, and the total of three shows that
        // casings and relays get no renderer.
        assertInstanceOf(MillstoneRenderer.class, renderer(mythic.millstoneBe().get()));
        assertInstanceOf(ItemDrainRenderer.class, renderer(mythic.itemDrainBe().get()));
        assertInstanceOf(EncasedFanRenderer.class, renderer(mythic.encasedFanBe().get()));
        assertEquals(3, GameStart.renderers.getBlockEntityRenderers().size());

        BlockPos pos = new BlockPos(0, 0, 0);
        // The millstone visual, created at partial tick 0.5, uses the tier's own inner model and
        // holds the given block entity.
        var millstone = mythic.millstoneBe().get().create(pos, mythic.millstone().get().defaultBlockState());
        var visual = VisualizerRegistry.getVisualizer(mythic.millstoneBe().get()).createVisual(null, millstone, 0.5f);
        assertEquals("custom_tiers:block/mythic_millstone_inner",
                ((SingleAxisRotatingVisual<?>) visual).model.modelLocation().toString());
        assertSame(millstone, ((SingleAxisRotatingVisual<?>) visual).blockEntity);
        // The fan visual is bound to the fan block entity, while the item drain has no visualizer
        // registered.
        var fan = mythic.encasedFanBe().get().create(pos, mythic.encasedFan().get().defaultBlockState());
        assertSame(fan, ((FanVisual) VisualizerRegistry.getVisualizer(mythic.encasedFanBe().get()).createVisual(null, fan, 0)).blockEntity);
        assertNull(VisualizerRegistry.getVisualizer(mythic.itemDrainBe().get()));
    }

    @Test
    void casingConnectivityHoldsTheCasingAndItsRelays() {
        // Both tiers register a shift whose original texture is named after the tier, and all
        // three relays of a tier share that very shift object.
        for (String tier : List.of("mythic", "iron")) {
            CreateTierBootstrap.TierCreateBlocks blocks = CreateTierBootstrap.BY_TIER.get(tier);
            var casing = CreateClient.CASING_CONNECTIVITY.get(blocks.casing().get().defaultBlockState()).getCasing();
            assertNotNull(casing);
            assertEquals("custom_tiers:block/" + tier + "_casing", casing.getOriginalResourceLocation().toString());
            for (Block relay : List.of(blocks.encasedShaft().get(), blocks.encasedCogwheel().get(), blocks.encasedLargeCogwheel().get())) {
                assertSame(casing, CreateClient.CASING_CONNECTIVITY.get(relay.defaultBlockState()).getCasing());
            }
        }
        assertTrue(TestGame.log.contains("Registered Create casing connectivity for 2 tier(s)"), TestGame.log);
    }

    @Test
    void wrapsEveryCasingAndRelayModelOnce() {
        CreateTierBootstrap.TierCreateBlocks mythic = CreateTierBootstrap.BY_TIER.get("mythic");
        // A resource reload bakes again over the same map.
        GameStart.MOD_BUSES.get("custom_tiers").post(new ModelEvent.ModifyBakingResult(GameStart.bakedModels));
        // Collects every block state location plus the inventory location of the casing and the
        // three relays.
        List<ModelResourceLocation> locations = new ArrayList<>();
        for (Block block : List.of(mythic.casing().get(), mythic.encasedShaft().get(), mythic.encasedCogwheel().get(),
                mythic.encasedLargeCogwheel().get())) {
            locations.addAll(ModelSwapper.getAllBlockStateModelLocations(block));
            locations.add(ModelResourceLocation.inventory(BuiltInRegistries.BLOCK.getKey(block)));
        }
        // The casing has one state, the shaft three axes, each cogwheel three axes by two shafts by two.
        assertEquals(1 + 3 + 12 + 12 + 4, locations.size());
        for (ModelResourceLocation location : locations) {
            BakedModel model = GameStart.bakedModels.get(location);
            assertInstanceOf(TierCTModel.class, model, location.toString());
            assertFalse(((BakedModelWrapper<?>) model).getOriginalModel() instanceof TierCTModel, location.toString());
        }
        // A millstone is no casing block, so its model stays unwrapped.
        BakedModel millstone = GameStart.bakedModels.get(ModelResourceLocation.inventory(mythic.millstone().getId()));
        assertFalse(millstone instanceof TierCTModel);
        assertTrue(TestGame.log.contains("Wrapped Create casing CT models for 2 tier(s)"), TestGame.log);
    }

    private static Object renderer(BlockEntityType<?> type) {
        // The provider is built with an empty context; a type with no registered provider makes
        // this throw and fails the test.
        BlockEntityRendererProvider<?> provider = GameStart.renderers.getBlockEntityRenderers().get(type);
        return provider.create(new BlockEntityRendererProvider.Context());
    }
}
