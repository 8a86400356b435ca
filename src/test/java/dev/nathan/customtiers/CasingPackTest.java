/*
 * Checks the resource pack generated for three tiers that each turn on a Create casing, with
 * Fusion among the names passed to TestGame.start. start writes two blank brass casing textures
 * under a temporary directory and passes that directory along as "create=" + path. It then keeps
 * the custom_tiers_generated folder of the returned path in pack, and every test reads files from
 * that folder. The tiers differ in what apply_to names: a bare block id, an id in another
 * namespace, and a tag, the last also with an empty upgrade_material.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** J3 rules of the Create casing assets, with Fusion loaded (PackTest covers the plain model). */
class CasingPackTest {
    /**
     * Root of the generated pack, set once by start and read by every test.
     */
    private static Path pack;

    @BeforeAll
    static void start() throws Exception {
        Path create = Files.createTempDirectory("create");
        // Two fully transparent 8x8 PNGs stand in for the brass casing sheets at the asset paths
        // Create uses.
        for (String name : new String[]{"brass_casing", "brass_casing_connected"}) {
            Path file = create.resolve("assets/create/textures/block/" + name + ".png");
            Files.createDirectories(file.getParent());
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "PNG", file.toFile());
        }
        String tiers = "config/custom_tiers/tiers/";
        // fused names oak_log with no namespace, modded names mymod:birch_top, and bare names the
        // tag #minecraft:logs and clears upgrade_material.
        pack = TestGame.start(false, Map.of(
                tiers + "fused.json", "{\"create\": {\"casing\": {\"apply_to\": \"oak_log\"}}}",
                tiers + "modded.json", "{\"create\": {\"casing\": {\"apply_to\": \"mymod:birch_top\"}}}",
                tiers + "bare.json", "{\"upgrade_material\": \"\", \"create\": {\"casing\": {\"apply_to\": \"#minecraft:logs\"}}}"),
                "create=" + create, "fusion").resolve("custom_tiers_generated");
    }

    /**
     * Reads a whole generated file relative to pack; a missing file throws, which fails the
     * calling test.
     */
    private static String read(String path) throws Exception {
        return Files.readString(pack.resolve(path));
    }

    @Test
    void fusionGetsTheConnectingModel() throws Exception {
        // With Fusion present the casing's block model uses the fusion:connecting loader, and its
        // _ct sheet gets a .mcmeta beside it.
        assertTrue(read("assets/custom_tiers/models/block/fused_casing.json").contains("fusion:connecting"));
        assertTrue(Files.isRegularFile(pack.resolve("assets/custom_tiers/textures/block/fused_casing_ct.png.mcmeta")));
    }

    @Test
    void encasedCogwheelHasTwelveVariants() throws Exception {
        JsonObject variants = JsonParser.parseString(read("assets/custom_tiers/blockstates/fused_encased_cogwheel.json"))
                .getAsJsonObject().getAsJsonObject("variants");
        // Three axes times two bottom_shaft values times two top_shaft values give the twelve
        // keys.
        assertEquals(12, variants.size());
        JsonObject zBottom = variants.getAsJsonObject("axis=z,bottom_shaft=true,top_shaft=false");
        assertEquals("custom_tiers:block/fused_encased_cogwheel_bottom", zBottom.get("model").getAsString());
        // A z-axis cogwheel with only its bottom shaft uses the _bottom model turned 90 on x and
        // 180 on y, while a y-axis one with no shafts carries no x rotation at all.
        assertEquals(90, zBottom.get("x").getAsInt());
        assertEquals(180, zBottom.get("y").getAsInt());
        assertFalse(variants.getAsJsonObject("axis=y,bottom_shaft=false,top_shaft=false").has("x"));
    }

    @Test
    void logTopTextureFollowsApplyTo() throws Exception {
        String item = "assets/custom_tiers/models/item/%s_encased_cogwheel.json";
        // The top texture comes from apply_to: oak_log becomes minecraft:block/oak_log_top,
        // mymod:birch_top becomes mymod:block/birch_top, and the tag case ends up on
        // stripped_dark_oak_log_top.
        assertTrue(read(item.formatted("fused")).contains("\"minecraft:block/oak_log_top\""));
        assertTrue(read(item.formatted("modded")).contains("\"mymod:block/birch_top\""));
        assertTrue(read(item.formatted("bare")).contains("\"minecraft:block/stripped_dark_oak_log_top\""));
    }

    @Test
    void recipesNeedAMaterial() {
        // fused gets an item_application recipe named after its apply_to block, but bare, having
        // no material, only logs the skip and writes no recipe file.
        assertTrue(Files.isRegularFile(pack.resolve("data/custom_tiers/recipe/item_application/fused_casing_from_oak_log.json")));
        assertTrue(TestGame.log.contains("Tier 'bare': casing has no material / upgradeMaterial — skipping recipes"), TestGame.log);
        assertFalse(Files.exists(pack.resolve("data/custom_tiers/recipe/item_application/bare_casing_from_tminecraft_logs.json")));
    }
}
