/*
 * Starts with Create and Fusion and two tiers that turn on a casing, then checks the client-side
 * connected-texture parts for the mythic casing. start keeps mythic's blocks, its casing's default
 * state, and the CTSpriteShiftEntry that CreateClient.CASING_CONNECTIVITY holds for that state.
 * The tests build TierCTModel and TierCasingCTBehaviour directly around that shift. They cover
 * which quads get their UVs moved onto the connected sheet, which neighbours count as connected,
 * and which faces of the encased relays may connect. The quad helpers return the first quad of one
 * face of the casing state.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.decoration.encasing.CasingConnectivity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.model.BakedQuadHelper;

import dev.nathan.customtiers.create.CreateTierBootstrap;
import dev.nathan.customtiers.create.TierCTModel;
import dev.nathan.customtiers.create.TierCasingCTBehaviour;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import standin.loader.GameStart;

/** J13 rules: the quads TierCTModel shifts, TierCasingCTBehaviour's connections, the relay face rules; Fusion keeps the plain casing. */
class CreateCTRulesTest {
    /**
     * A and B are neighbours along x, with B on A's east side.
     */
    private static final BlockPos A = new BlockPos(0, 0, 0);
    private static final BlockPos B = new BlockPos(1, 0, 0);
    private static CreateTierBootstrap.TierCreateBlocks mythic;
    private static BlockState casing;
    private static CTSpriteShiftEntry shift;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{create: {casing: true}}",
                "config/custom_tiers/tiers/iron.json", "{create: {casing: true}}"), "create", "fusion");
        mythic = CreateTierBootstrap.BY_TIER.get("mythic");
        casing = mythic.casing().get().defaultBlockState();
        // The shift registered for the casing state; every test below uses it to build its own
        // model or behaviour.
        shift = CreateClient.CASING_CONNECTIVITY.get(casing).getCasing();
    }

    @Test
    void fusionLeavesThePlainCasingUnwrapped() {
        // Under Fusion the plain casing's inventory model stays a SimpleBakedModel, while the
        // encased shaft is still wrapped in a TierCTModel.
        assertInstanceOf(SimpleBakedModel.class, GameStart.bakedModels.get(ModelResourceLocation.inventory(mythic.casing().getId())));
        assertInstanceOf(TierCTModel.class, GameStart.bakedModels.get(ModelResourceLocation.inventory(mythic.encasedShaft().getId())));
    }

    @Test
    void shiftsOnlyMatchingSpritesOnFacesWithAnIndex() {
        // Two casings side by side, with the model data computed for A, supply the connection
        // state the quads are shifted by.
        Level level = new Level(true);
        level.setBlock(A, casing, Block.UPDATE_CLIENTS);
        level.setBlock(B, casing, Block.UPDATE_CLIENTS);
        TextureAtlasSprite original = shift.getOriginal();
        TierCTModel model = new TierCTModel(SimpleBakedModel.cube(original), new TierCasingCTBehaviour(shift));
        ModelData data = model.getModelData(level, A, casing, ModelData.EMPTY);

        // Seen from the north, B is on the left: index 8 of the 8x8 sheet, column 0, row 1.
        BakedQuad north = model.getQuads(casing, Direction.NORTH, null, data, null).get(0);
        // The template quad gives each vertex's UV on the unshifted sprite.
        TextureAtlasSprite sheet = TextureAtlas.BLOCKS.getSprite(shift.getTargetResourceLocation());
        BakedQuad template = SimpleBakedModel.cube(original).getQuads(casing, Direction.NORTH, null, data, null).get(0);
        for (int v = 0; v < 4; v++) {
            // Each vertex is turned into 0..1 coordinates inside the original sprite and then
            // placed in tile column 0, row 1 of the 8x8 sheet. For example, local v 0 lands at
            // sheet v 1/8 and local v 1 at 2/8, while local u is only divided by 8.
            float localU = (BakedQuadHelper.getU(template.getVertices(), v) - original.getU0()) / (original.getU1() - original.getU0());
            float localV = (BakedQuadHelper.getV(template.getVertices(), v) - original.getV0()) / (original.getV1() - original.getV0());
            assertEquals(sheet.getU(localU / 8), BakedQuadHelper.getU(north.getVertices(), v), 1e-6);
            assertEquals(sheet.getV((1 + localV) / 8), BakedQuadHelper.getV(north.getVertices(), v), 1e-6);
        }
        // The east face is hidden by B: no index, the quad is the template's.
        assertSame(quad(model.getOriginalModel(), Direction.EAST), quad(model, Direction.EAST, data));
        // Without CT data nothing is shifted.
        assertEquals(model.getOriginalModel().getQuads(casing, Direction.NORTH, null, ModelData.EMPTY, null),
                model.getQuads(casing, Direction.NORTH, null, ModelData.EMPTY, null));

        // Another sprite is left alone; a different sprite object of the same name is shifted.
        TextureAtlasSprite other = TextureAtlas.BLOCKS.getSprite(ResourceLocation.fromNamespaceAndPath("custom_tiers", "block/other"));
        // A cube textured with an unrelated sprite returns its quads unchanged, even with
        // connection data.
        TierCTModel otherModel = new TierCTModel(SimpleBakedModel.cube(other), new TierCasingCTBehaviour(shift));
        assertSame(quad(otherModel.getOriginalModel(), Direction.NORTH), quad(otherModel, Direction.NORTH, data));
        // A new sprite object built from the original's contents and bounds is still shifted to
        // the same U, and the shifted quad is a new object.
        TextureAtlasSprite sameName = new TextureAtlasSprite(original.contents(), original.getU0(), original.getU1(), original.getV0(), original.getV1());
        TierCTModel named = new TierCTModel(SimpleBakedModel.cube(sameName), new TierCasingCTBehaviour(shift));
        assertEquals(BakedQuadHelper.getU(north.getVertices(), 0), BakedQuadHelper.getU(quad(named, Direction.NORTH, data).getVertices(), 0));
        assertNotSame(quad(named.getOriginalModel(), Direction.NORTH), quad(named, Direction.NORTH, data));
    }

    @Test
    void casingBehaviourConnectsByCasingAndFace() {
        Level level = new Level(true);
        TierCasingCTBehaviour behaviour = new TierCasingCTBehaviour(shift);
        // The Y-axis shaft shares the mythic casing, so it connects on a side face such as north
        // but not on its axis face up, as in relayFaceRules.
        BlockState shaftY = mythic.encasedShaft().get().defaultBlockState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Y);
        BlockState ironCasing = CreateTierBootstrap.BY_TIER.get("iron").casing().get().defaultBlockState();
        BlockState andesite = AllBlocks.ANDESITE_CASING.get().defaultBlockState();
        assertTrue(behaviour.connectsTo(casing, shaftY, level, A, B, Direction.NORTH));
        assertFalse(behaviour.connectsTo(casing, shaftY, level, A, B, Direction.UP));
        // A casing of another tier never connects, while two Create andesite casings still connect
        // under this behaviour, but the mythic casing does not join andesite.
        assertFalse(behaviour.connectsTo(casing, ironCasing, level, A, B, Direction.NORTH));
        assertTrue(behaviour.connectsTo(andesite, andesite, level, A, B, Direction.NORTH));
        assertFalse(behaviour.connectsTo(casing, andesite, level, A, B, Direction.NORTH));
        // A block directly north of B covers the north face of the pair, so that face loses the
        // connection while the south face keeps it.
        level.setBlock(B.relative(Direction.NORTH), andesite, Block.UPDATE_CLIENTS);
        assertFalse(behaviour.connectsTo(casing, casing, level, A, B, Direction.NORTH));
        assertTrue(behaviour.connectsTo(casing, casing, level, A, B, Direction.SOUTH));
    }

    @Test
    void relayFaceRules() {
        BlockState shaftX = mythic.encasedShaft().get().defaultBlockState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.X);
        CasingConnectivity.Entry shaft = CreateClient.CASING_CONNECTIVITY.get(shaftX);
        // A shaft on the X axis may connect on the four faces off its axis and not on east or
        // west.
        for (Direction face : Direction.values()) assertEquals(face.getAxis() != Direction.Axis.X, shaft.isSideValid(shaftX, face), face.toString());

        for (Block cogwheel : List.of(mythic.encasedCogwheel().get(), mythic.encasedLargeCogwheel().get())) {
            // For both cogwheel sizes on the Y axis with a bottom shaft, only up stays valid. Down
            // carries the shaft and north is a side face, and adding a top shaft closes up as
            // well.
            BlockState cogY = cogwheel.defaultBlockState().setValue(RotatedPillarKineticBlock.AXIS, Direction.Axis.Y)
                    .setValue(EncasedCogwheelBlock.BOTTOM_SHAFT, true);
            CasingConnectivity.Entry cog = CreateClient.CASING_CONNECTIVITY.get(cogY);
            assertTrue(cog.isSideValid(cogY, Direction.UP));
            assertFalse(cog.isSideValid(cogY, Direction.DOWN));
            assertFalse(cog.isSideValid(cogY, Direction.NORTH));
            assertFalse(cog.isSideValid(cogY.setValue(EncasedCogwheelBlock.TOP_SHAFT, true), Direction.UP));
        }
    }

    private static BakedQuad quad(BakedModel model, Direction face) {
        return quad(model, face, ModelData.EMPTY);
    }

    /**
     * Reads the quads of the shared casing state, so every model checked here is asked for that
     * one state.
     */
    private static BakedQuad quad(BakedModel model, Direction face, ModelData data) {
        return model.getQuads(casing, face, null, data, null).get(0);
    }
}
