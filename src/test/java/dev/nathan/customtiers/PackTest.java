/*
 * Checks the pack that the mod writes into the game directory at start, built by recolouring
 * textures taken from folders given for four other mods. The start step writes 2x2 source PNGs
 * into each mod folder, two tier files and stale files in the generated folder, then starts one
 * client game whose game and pack paths every test reads. The tests cover the generated files, the
 * removal of stale files and merging of tags, colour parsing and recolouring in TextureRecolor,
 * and the registration of the pack. The registration test deletes pack.mcmeta from the shared
 * folder and then calls the generator again.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.client.TextureRecolor;
import dev.nathan.customtiers.client.TierAssetGenerator;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import standin.loader.GameStart;

/** J3: the generated pack from the loaded mods' own textures, and its registration. */
class PackTest {
    /**
     * Game directory made by TestGame.start; set once and shared by every test in the class.
     */
    private static Path game;
    /**
     * Folder custom_tiers_generated inside the game directory, where the generated pack is
     * written.
     */
    private static Path pack;

    @BeforeAll
    static void start() throws Exception {
        // One subfolder per mod, each laid out like a mod's assets tree and passed to the game as
        // id=folder.
        Path mods = Files.createTempDirectory("mods");
        for (String name : new String[]{"netherite_barrel_top", "netherite_barrel_side", "netherite_barrel_bottom"}) {
            png(mods.resolve("ss/assets/sophisticatedstorage/textures/block/" + name + ".png"));
        }
        png(mods.resolve("ss/assets/sophisticatedstorage/textures/entity/chest/netherite_tier.png"));
        for (String name : new String[]{"millstone", "brass_casing", "brass_casing_connected", "brass_gearbox", "fan_side"}) {
            png(mods.resolve("create/assets/create/textures/block/" + name + ".png"));
        }
        png(mods.resolve("mek/assets/mekanism/textures/block/bin/ultimate_front.png"));
        png(mods.resolve("cmm/assets/createmoremachines/textures/block/beyond_casing.png"));
        // mythic has a red colour and every integration, plain has an unparseable colour and
        // storage only; the stale blockstate and axe tag are written before start so the tests can
        // see whether they are wiped and merged.
        game = TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", """
                        {"color": "#FF0000", "sophisticated_storage": {}, "mekanism": {}, "create_more_machines": {},
                         "create": {"millstone": {}, "item_drain": {}, "casing": true, "encased_fan": {}}}""",
                "config/custom_tiers/tiers/plain.json", "{\"color\": \"bogus\", \"sophisticated_storage\": {}}",
                "custom_tiers_generated/assets/custom_tiers/blockstates/old_barrel.json", "{}",
                "custom_tiers_generated/data/minecraft/tags/block/mineable/axe.json",
                "{\"replace\": false, \"values\": [\"custom_tiers:old_barrel\"]}"),
                "sophisticatedstorage=" + mods.resolve("ss"), "create=" + mods.resolve("create"),
                "mekanism=" + mods.resolve("mek"), "createmoremachines=" + mods.resolve("cmm"));
        pack = game.resolve("custom_tiers_generated");
    }

    /** A 2x2 source: a saturated blue, a grey, a half-transparent orange and a transparent pixel. */
    private static void png(Path file) throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        // Opaque saturated blue: red 0x30 is far below blue 0xC0, so a recolour to red shows as a
        // change of hue.
        image.setRGB(0, 0, 0xFF3050C0);
        image.setRGB(1, 0, 0xFF808080);
        // Alpha 0x80, checked to survive recolouring.
        image.setRGB(0, 1, 0x80C06020);
        // Fully transparent, checked to stay transparent after recolouring.
        image.setRGB(1, 1, 0x00000000);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "PNG", file.toFile());
    }

    private static String read(String path) throws IOException {
        return Files.readString(pack.resolve(path));
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
     * occurrences: "x,a,a" split on "a" gives "x,", "," and "", so 2; Pattern.quote makes quotes
     * and colons match literally.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void writesEveryPartFromTheModsTextures() throws Exception {
        assertTrue(read("pack.mcmeta").contains("\"pack\""));
        assertTrue(read("assets/custom_tiers/lang/en_us.json").contains("\"block.custom_tiers.mythic_barrel\": \"Mythic Barrel\""));
        BufferedImage top = ImageIO.read(pack.resolve("assets/custom_tiers/textures/block/mythic_barrel_top.png").toFile());
        // Pixel (0,0) was the saturated blue; under the #FF0000 tier it must come out with red
        // over 150 and green and blue under 60.
        int hue = top.getRGB(0, 0);
        assertTrue(((hue >> 16) & 0xFF) > 150 && ((hue >> 8) & 0xFF) < 60 && (hue & 0xFF) < 60, Integer.toHexString(hue));
        // Unsigned shift reads alpha as 0 to 255; the half-transparent source pixel keeps 0x80.
        assertEquals(0x80, top.getRGB(0, 1) >>> 24);
        assertEquals(0, top.getRGB(1, 1) >>> 24);
        String barrel = read("assets/custom_tiers/blockstates/mythic_barrel.json");
        assertTrue(barrel.contains("custom_tiers:block/mythic_barrel") && barrel.contains("custom_tiers:block/flat/mythic_barrel"));
        assertFalse(barrel.contains("sophisticatedstorage:"));
        assertTrue(Files.isRegularFile(pack.resolve("assets/custom_tiers/models/block/mythic_barrel.json")));
        assertTrue(Files.isRegularFile(pack.resolve("assets/custom_tiers/textures/block/bin/mythic_front.png")));
        assertTrue(Files.isRegularFile(pack.resolve("data/custom_tiers/loot_table/blocks/mythic_bin.json")));
        assertTrue(Files.isRegularFile(pack.resolve("data/custom_tiers/recipe/item_application/mythic_casing_from_log.json")));
        // Each model id in these blockstates, such as custom_tiers:block/x, must resolve to
        // assets/custom_tiers/models/block/x.json in the pack.
        for (String block : List.of("depot", "basin", "deployer", "mechanical_mixer", "mechanical_press", "spout", "casing")) {
            Matcher model = Pattern.compile("\"model\": \"([^\"]+)\"").matcher(read("assets/custom_tiers/blockstates/mythic_" + block + ".json"));
            while (model.find()) {
                String[] id = model.group(1).split(":");
                assertTrue(Files.isRegularFile(pack.resolve("assets/" + id[0] + "/models/" + id[1] + ".json")), block + ": " + model.group(1));
            }
        }
    }

    @Test
    void wipesOldFilesAndMergesTagsOnce() throws Exception {
        // The stale blockstate written before start must be gone.
        assertFalse(Files.exists(pack.resolve("assets/custom_tiers/blockstates/old_barrel.json")));
        String axe = read("data/minecraft/tags/block/mineable/axe.json");
        // The stale tag entry is dropped, and each generated block is listed exactly once.
        assertEquals(0, count(axe, "custom_tiers:old_barrel"));
        assertEquals(1, count(axe, "\"custom_tiers:mythic_barrel\""));
        assertEquals(1, count(axe, "\"custom_tiers:plain_barrel\""));
        assertEquals(1, count(axe, "\"custom_tiers:mythic_casing\""));
    }

    /** A malformed tier colour is warned about and recolours in white: the saturated source loses its hue. */
    @Test
    void badColourFallsBackToWhite() throws Exception {
        // The plain tier's colour "bogus" is logged as invalid.
        assertTrue(TestGame.log.contains("Tier 'plain': Invalid color 'bogus'"), TestGame.log);
        int pixel = ImageIO.read(pack.resolve("assets/custom_tiers/textures/block/plain_barrel_top.png").toFile()).getRGB(0, 0);
        // The source pixel had red 0x30 and blue 0xC0, 144 apart; under a white target they must
        // end within 30 of each other.
        assertTrue(Math.abs(((pixel >> 16) & 0xFF) - (pixel & 0xFF)) < 30, Integer.toHexString(pixel));
    }

    @Test
    void registeredForBothPackTypesRequiredAtTheTop() throws Exception {
        // One pack per side, client resources first and then server data.
        assertEquals(List.of(PackType.CLIENT_RESOURCES, PackType.SERVER_DATA), GameStart.PACKS.stream().map(Pack::type).toList());
        for (Pack registered : GameStart.PACKS) {
            assertTrue(registered.selectionConfig().required());
            assertEquals(Pack.Position.TOP, registered.selectionConfig().defaultPosition());
        }
        // Without pack.mcmeta the pack finder must add no source and log that the pack is missing.
        Files.delete(pack.resolve("pack.mcmeta"));
        AddPackFindersEvent event = new AddPackFindersEvent(PackType.CLIENT_RESOURCES);
        // Posts a fresh event straight to the custom_tiers mod bus and keeps what it logs.
        String log = TestGame.capture(() -> GameStart.MOD_BUSES.get("custom_tiers").post(event));
        assertTrue(event.getSources().isEmpty());
        assertTrue(log.contains("Generated asset pack missing"), log);
        // Runs the generator again because the deleted pack.mcmeta lives in the folder every test
        // in this class reads.
        TierAssetGenerator.generate();
    }

    @Test
    void parsesHexForms() {
        // Three digits expand by doubling each, F80 to FF8800; the hash and letter case are
        // optional, and eight digits drop the leading alpha byte.
        assertEquals(0xFF8800, TextureRecolor.parseHex("#F80"));
        assertEquals(0x12AB34, TextureRecolor.parseHex("12ab34"));
        assertEquals(0xFF0000, TextureRecolor.parseHex("#80FF0000"));
        // Blank input gives white.
        assertEquals(0xFFFFFF, TextureRecolor.parseHex(" "));
        // Five digits fit no accepted length, while GG passes the length check and fails as a
        // number.
        assertThrows(IllegalArgumentException.class, () -> TextureRecolor.parseHex("#12345"));
        assertThrows(NumberFormatException.class, () -> TextureRecolor.parseHex("#GG0000"));
    }

    /** Saturated pixels take the target hue, grey ones and every pixel under a grey target are shaded; alpha stays. */
    @Test
    void recolorsSaturatedAndGreyPixels() {
        // Saturated blue, plain grey and a fully transparent pixel, all recoloured to red.
        int[] red = {0xFF3050C0, 0xFF808080, 0x00123456};
        TextureRecolor.recolorArgb(red, 0, 3, 0xFF0000);
        assertTrue((red[0] & 0xFF) < 60 && ((red[0] >> 16) & 0xFF) > 150, Integer.toHexString(red[0]));
        // Grey takes the red hue too: its red channel ends more than twice its blue.
        assertTrue(((red[1] >> 16) & 0xFF) > 2 * (red[1] & 0xFF), Integer.toHexString(red[1]));
        // A pixel with zero alpha is left unchanged in every channel.
        assertEquals(0x00123456, red[2]);
        int[] grey = {0x803050C0};
        // A grey target removes the hue of a saturated pixel but keeps its 0x80 alpha.
        TextureRecolor.recolorArgb(grey, 0, 1, 0x808080);
        assertEquals(0x80, grey[0] >>> 24);
        assertTrue(Math.abs(((grey[0] >> 16) & 0xFF) - (grey[0] & 0xFF)) < 30, Integer.toHexString(grey[0]));
    }
}
