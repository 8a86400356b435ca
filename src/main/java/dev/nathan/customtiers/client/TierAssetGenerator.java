package dev.nathan.customtiers.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public final class TierAssetGenerator {

    public static final String PACK_ID = "custom_tiers/generated";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Base names of the CMM block textures: each is read as beyond_<name>.png from the
     * createmoremachines file, stored under the bare name, and written per tier as
     * <id>_<name>.png, the names writeCmmModels builds its texture references from (for id ruby,
     * casing becomes custom_tiers:block/ruby_casing).
     */
    private static final String[] CMM_TEXTURES = {
            "alloy_block", "basin", "basin_canal", "casing", "casing_piston", "casing_short",
            "depot_side", "depot_top", "encased_pipe", "gearbox", "mixer_head", "mixer_side",
            "piston_bottom", "press_bottom", "press_side", "press_top", "spout", "spout_nozzle"
    };
    /**
     * Barrel faces read from netherite_<name>.png under sophisticatedstorage's block textures; the
     * bare names become the map keys and the <id>_<name> output names that writeSsBarrelModels
     * refers to.
     */
    private static final String[] SS_BARREL_TEXTURES = {"barrel_top", "barrel_side", "barrel_bottom"};
    /**
     * Chest and shulker box entity textures given as paths relative to the textures folder; the
     * same strings are the map keys that writeSsTextures passes to writeEntityAccent, so a changed
     * entry must be changed there as well.
     */
    private static final String[] SS_ENTITY_TEXTURES = {
            "entity/chest/netherite_tier", "entity/chest/left_netherite_tier",
            "entity/chest/right_netherite_tier", "entity/shulker_box/netherite_tier"
    };

    /**
     * Set only at the end of a generate() run that completed; root() returns null until then, and
     * a later run that throws leaves the earlier value in place.
     */
    private static Path generatedRoot;

    /**
     * Item model written verbatim as every Mekanism-enabled tier's energy cube item; the
     * builtin/entity parent brings no geometry of its own, so the file carries only the display
     * transform for each view.
     */
    private static final String MEK_ENERGY_CUBE_ITEM = "{\n  \"parent\": \"builtin/entity\",\n  \"display\": {\n"
            + "    \"gui\": {\"rotation\": [30, 315, 0], \"translation\": [0, 0, 0], \"scale\": [0.625, 0.625, 0.625]},\n"
            + "    \"ground\": {\"rotation\": [0, 90, 0], \"translation\": [0, 2, 0], \"scale\": [0.25, 0.25, 0.25]},\n"
            + "    \"thirdperson_righthand\": {\"rotation\": [75, 135, 0], \"translation\": [0, 2.5, 0], \"scale\": [0.375, 0.375, 0.375]},\n"
            + "    \"firstperson_righthand\": {\"rotation\": [0, 135, 0], \"translation\": [0, 0, 0], \"scale\": [0.4, 0.4, 0.4]},\n"
            + "    \"thirdperson_lefthand\": {\"rotation\": [75, 135, 0], \"translation\": [0, 2.5, 0], \"scale\": [0.375, 0.375, 0.375]},\n"
            + "    \"firstperson_lefthand\": {\"rotation\": [0, 135, 0], \"translation\": [0, 0, 0], \"scale\": [0.4, 0.4, 0.4]}\n  }\n}\n";
    /**
     * Same shape as the energy cube item model with every Y rotation turned back by 90 degrees
     * (225 instead of 315 in the gui, 0 instead of 90 on the ground, 45 instead of 135 in hand),
     * written as each tier's fluid tank item model.
     */
    private static final String MEK_FLUID_TANK_ITEM = "{\n  \"parent\": \"builtin/entity\",\n  \"display\": {\n"
            + "    \"gui\": {\"rotation\": [30, 225, 0], \"translation\": [0, 0, 0], \"scale\": [0.625, 0.625, 0.625]},\n"
            + "    \"ground\": {\"rotation\": [0, 0, 0], \"translation\": [0, 2, 0], \"scale\": [0.25, 0.25, 0.25]},\n"
            + "    \"thirdperson_righthand\": {\"rotation\": [75, 45, 0], \"translation\": [0, 2.5, 0], \"scale\": [0.375, 0.375, 0.375]},\n"
            + "    \"firstperson_righthand\": {\"rotation\": [0, 45, 0], \"translation\": [0, 0, 0], \"scale\": [0.4, 0.4, 0.4]},\n"
            + "    \"thirdperson_lefthand\": {\"rotation\": [75, 45, 0], \"translation\": [0, 2.5, 0], \"scale\": [0.375, 0.375, 0.375]},\n"
            + "    \"firstperson_lefthand\": {\"rotation\": [0, 45, 0], \"translation\": [0, 0, 0], \"scale\": [0.4, 0.4, 0.4]}\n  }\n}\n";

    private TierAssetGenerator() {
    }

    /**
     * Returns the folder of the last completed generate() run, or null before any run has
     * completed.
     */
    public static Path root() {
        return generatedRoot;
    }

    public static Path generate() {
        // Output lives in a fixed folder name inside the game directory, so each run rewrites the
        // previous pack in place.
        Path root = FMLPaths.GAMEDIR.get().resolve("custom_tiers_generated");
        try {
            // The wipe has to come first: appendTagValue merges new values into any tag file it
            // finds and the writers never delete, so without it files and tag entries of tiers
            // removed or disabled since the last run would survive. Only assets, data and
            // pack.mcmeta are removed; other files in the folder stay.
            wipeAssets(root);
            Files.createDirectories(root);
            write(root, "pack.mcmeta", packMcmeta());

            // Sources are read once and reused for every tier; each map is empty when its mod is
            // not loaded, and a single unreadable texture is just an absent key that the writers
            // skip.
            Map<String, BufferedImage> cmmSources = loadCmmSources();
            Map<String, BufferedImage> ssSources = loadSsSources();
            Map<String, BufferedImage> mekSources = loadMekSources();
            // Never null: a missing or unreadable template becomes a blank 16x16 image, so
            // writeUpgradeItem always has something to recolor.
            BufferedImage upgradeTemplate = loadUpgradeTemplate();
            // LinkedHashMap keeps insertion order, so en_us.json lists keys tier by tier in the
            // order the writers add them; a later put with the same key replaces the value but
            // keeps its original position.
            Map<String, String> lang = new LinkedHashMap<>();
            // These counters only feed the summary log line; each counts tiers with the feature
            // enabled, including a CMM tier whose textures were skipped for lack of sources.
            int cmmCount = 0;
            int ssCount = 0;
            int mekCount = 0;
            int createCount = 0;
            Map<String, BufferedImage> createSources = loadCreateSources();

            // Tiers are handled in the order TierRegistry.all() yields them, and for each tier the
            // features run in a fixed order: CMM, storage, Mekanism, Create.
            for (TierDefinition tier : TierRegistry.all()) {
                String id = tier.id();
                // A null or blank display name falls back to the id in title case, e.g. deep_iron
                // becomes Deep Iron.
                String displayName = tier.displayName() != null && !tier.displayName().isBlank()
                        ? tier.displayName() : titleCase(id);
                int color;
                // Only an IllegalArgumentException from parseHex is caught; that tier is then
                // drawn in white (0xFFFFFF) and generation carries on with the other tiers.
                try {
                    color = TextureRecolor.parseHex(tier.color());
                } catch (IllegalArgumentException ex) {
                    CustomTiersMod.LOGGER.warn("Tier '{}': {}, using #FFFFFF", id, ex.getMessage());
                    color = 0xFFFFFF;
                }
                // Textures, models, blockstates, item models and partials need the CMM source
                // images and are skipped as a group when none were found, while lang names, loot
                // tables and mineable tags are written for every CMM machine of the tier either
                // way.
                if (tier.cmmEnabled()) {
                    if (cmmSources.isEmpty()) {
                        CustomTiersMod.LOGGER.warn("CMM textures missing — skipping CMM assets for {}", id);
                    } else {
                        writeCmmTextures(root, id, color, cmmSources);
                        writeCmmModels(root, id);
                        writeCmmBlockstates(root, id);
                        writeCmmItemModels(root, id);
                        writeCmmPartials(root, id);
                    }
                    for (String machine : CMM_MACHINE_BLOCKS) {
                        lang.put("block.custom_tiers." + id + "_" + machine, displayName + " " + prettyMachine(machine));
                    }
                    // Loot and tags do not depend on textures, which is why they sit outside the
                    // empty-source check.
                    writeCmmLootAndTags(root, id);
                    cmmCount++;
                }
                if (tier.storageEnabled()) {
                    // With storage sources found the tier gets its own recolored barrel textures
                    // and models; with none, the blockstate and item writers fall back to copying
                    // the bundled example templates unchanged.
                    boolean ssRecolored = !ssSources.isEmpty();
                    if (ssRecolored) {
                        writeSsTextures(root, id, color, ssSources);
                        writeSsBarrelModels(root, id);
                    }
                    writeSsBlockstates(root, id, ssRecolored);
                    writeSsItemModels(root, id, ssRecolored);
                    // Seven storage block suffixes get lang names; prettyStorage turns
                    // limited_barrel_3 into Limited Barrel III, so a tier shown as Ruby gets Ruby
                    // Limited Barrel III.
                    for (String storage : new String[]{"barrel", "chest", "shulker_box",
                            "limited_barrel_1", "limited_barrel_2", "limited_barrel_3", "limited_barrel_4"}) {
                        lang.put("block.custom_tiers." + id + "_" + storage,
                                displayName + " " + prettyStorage(storage));
                    }
                    writeSsLootAndTags(root, id);
                    // The upgrade item's texture, model and lang key exist only when the tier's
                    // sophisticatedStorage settings ask for it.
                    if (tier.sophisticatedStorage().tierUpgradeItem()) {
                        writeUpgradeItem(root, id, color, upgradeTemplate);
                        lang.put("item.custom_tiers." + id + "_tier_upgrade", displayName + " Tier Upgrade");
                    }
                    ssCount++;
                }
                if (tier.mekanismEnabled()) {
                    // Mekanism output has no empty-source guard: models, blockstates, lang, loot
                    // and tags are written in any case, and only textures whose source was found
                    // get recolored copies.
                    writeMekanismAssets(root, id, displayName, color, mekSources, lang,
                            tier.mekanism().tierInstaller());
                    mekCount++;
                }
                if (tier.createEnabled()) {
                    // Takes the whole TierDefinition rather than the id because the Create writers
                    // read per-feature flags and casing settings from it.
                    writeCreateAssets(root, tier, displayName, color, createSources, lang);
                    createCount++;
                }
            }

            // Keys not tied to any tier; putIfAbsent adds them once after the loop and keeps any
            // value already stored under the same key.
            lang.putIfAbsent("item.custom_tiers.tier_installer.tooltip",
                    "Upgrades Ultimate Mekanism blocks to this tier");
            lang.putIfAbsent("itemGroup.custom_tiers", "Custom Tiers");

            if (!lang.isEmpty()) {
                // Gson writes the ordered map as one flat JSON object, the shape of a lang file,
                // followed by a newline.
                write(root, "assets/custom_tiers/lang/en_us.json", GSON.toJson(lang) + "\n");
            }

            // Reached only after every file above was written, so root() is updated only by a run
            // that got this far.
            generatedRoot = root;
            CustomTiersMod.LOGGER.info("Generated recolored tier asset pack at {} ({} CMM, {} storage, {} Mekanism, {} Create)",
                    root.toAbsolutePath(), cmmCount, ssCount, mekCount, createCount);
            return root;
        } catch (IOException ex) {
            // Any IOException aborts the whole run as an unchecked exception; files written so far
            // stay on disk and generatedRoot keeps its previous value.
            throw new RuntimeException("Failed generating custom_tiers asset pack", ex);
        }
    }

    private static Map<String, BufferedImage> loadCmmSources() {
        // Maps each CMM base name to its image for the textures that could be read; an empty map,
        // as when createmoremachines is not loaded, is what generate() takes as the signal to skip
        // CMM textures and models.
        Map<String, BufferedImage> out = new HashMap<>();
        IModFile file = modFile("createmoremachines");
        if (file == null) {
            return out;
        }
        for (String name : CMM_TEXTURES) {
            String entry = "assets/createmoremachines/textures/block/beyond_" + name + ".png";
            // Each texture is looked up first through the mod file's resource lookup and, if that
            // gives nothing, by opening the mod's file as a zip; either reader returns packed ARGB
            // or null.
            BufferedImage image = readImage(file.findResource(entry));
            if (image == null) {
                image = readImageFromJar(file.getFilePath(), entry);
            }
            if (image != null) {
                out.put(name, image);
            } else {
                // A missing texture is logged and left out; writeCmmTextures then skips it while
                // the models still name the <id>_<name> texture.
                CustomTiersMod.LOGGER.warn("Missing CMM texture beyond_{}.png", name);
            }
        }
        return out;
    }

    private static Map<String, BufferedImage> loadSsSources() {
        // Reads the barrel faces and the entity textures with the same two-step lookup as
        // loadCmmSources; a missing barrel face is dropped silently, a missing entity texture is
        // logged.
        Map<String, BufferedImage> out = new HashMap<>();
        IModFile file = modFile("sophisticatedstorage");
        if (file == null) {
            return out;
        }
        for (String name : SS_BARREL_TEXTURES) {
            String entry = "assets/sophisticatedstorage/textures/block/netherite_" + name + ".png";
            BufferedImage image = readImage(file.findResource(entry));
            if (image == null) {
                image = readImageFromJar(file.getFilePath(), entry);
            }
            if (image != null) {
                out.put(name, image);
            }
        }
        for (String name : SS_ENTITY_TEXTURES) {
            String entry = "assets/sophisticatedstorage/textures/" + name + ".png";
            BufferedImage image = readImage(file.findResource(entry));
            if (image == null) {
                image = readImageFromJar(file.getFilePath(), entry);
            }
            if (image != null) {
                out.put(name, image);
            } else {
                CustomTiersMod.LOGGER.warn("Missing SS entity texture {}.png", name);
            }
        }
        return out;
    }

    /**
     * Reads the tier-upgrade template from this mod's own classpath and turns it into packed ARGB
     * with copyArgb. A missing resource, a format ImageIO cannot decode (read returns null) or an
     * IOException all end in a fully transparent 16x16 ARGB image, so the recolored output is
     * blank rather than absent.
     */
    private static BufferedImage loadUpgradeTemplate() {
        try (InputStream in = TierAssetGenerator.class.getResourceAsStream(
                "/assets/custom_tiers/textures/item/_upgrade_template.png")) {
            if (in != null) {
                BufferedImage image = ImageIO.read(in);
                if (image != null) {
                    return copyArgb(image);
                }
            }
        } catch (IOException ex) {
            CustomTiersMod.LOGGER.warn("Failed reading upgrade template", ex);
        }
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Null when no loaded mod file carries this id; every source loader treats that as the mod
     * being absent and returns an empty map.
     */
    private static IModFile modFile(String modId) {
        IModFileInfo info = ModList.get().getModFileById(modId);
        return info == null ? null : info.getFile();
    }

    /**
     * Null for a null or non-existent path, for an IOException (logged) and for a format ImageIO
     * cannot decode, since ImageIO.read then returns null and normalizeArgb passes that through.
     */
    private static BufferedImage readImage(Path texturePath) {
        if (texturePath == null || !Files.exists(texturePath)) {
            return null;
        }
        try (InputStream in = Files.newInputStream(texturePath)) {
            return normalizeArgb(ImageIO.read(in));
        } catch (IOException ex) {
            CustomTiersMod.LOGGER.warn("Failed reading texture {}", texturePath, ex);
            return null;
        }
    }

    /**
     * Fallback reader that opens the mod's file as a zip; the isRegularFile check makes it return
     * null for a mod stored as a directory, where only readImage can succeed. A missing entry
     * returns null quietly, read errors are logged.
     */
    private static BufferedImage readImageFromJar(Path jarPath, String entryName) {
        if (jarPath == null || !Files.isRegularFile(jarPath)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(jarPath.toFile())) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return normalizeArgb(ImageIO.read(in));
            }
        } catch (IOException ex) {
            CustomTiersMod.LOGGER.warn("Failed reading {} from {}", entryName, jarPath, ex);
            return null;
        }
    }

    /**
     * Guarantees the TYPE_INT_ARGB layout backed by a DataBufferInt that the compose methods cast
     * to and index as one int per pixel. An image already in that layout is returned as is, not
     * copied, so any caller that edits pixels must copy it first.
     */
    private static BufferedImage normalizeArgb(BufferedImage image) {
        if (image == null) {
            return null;
        }
        if (image.getType() == BufferedImage.TYPE_INT_ARGB
                && image.getRaster().getDataBuffer() instanceof DataBufferInt) {
            return image;
        }
        return copyArgb(image);
    }

    /**
     * getRGB converts any source type to default sRGB ARGB ints in one bulk array (offset 0,
     * scansize equal to the width) and setRGB stores that array into a new image, so the result
     * shares no raster with the input. Source images are reused for every tier, which is why each
     * recolor starts here.
     */
    private static BufferedImage copyArgb(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, image.getRGB(0, 0, width, height, null, 0, width), 0, width);
        return out;
    }

    /**
     * Recolors each CMM source into textures/block/<id>_<name>.png; names absent from the map are
     * skipped, so a partial source set still writes the rest.
     */
    private static void writeCmmTextures(Path root, String id, int color, Map<String, BufferedImage> sources)
            throws IOException {
        for (String name : CMM_TEXTURES) {
            BufferedImage source = sources.get(name);
            if (source == null) {
                continue;
            }
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_" + name + ".png", source, color);
        }
    }

    /**
     * Writes the recolored barrel faces, then the four entity textures with netherite_tier renamed
     * to <id>_tier and the left_/right_ prefixes of the chest halves kept, e.g.
     * entity/chest/left_netherite_tier becomes entity/chest/left_ruby_tier.png for id ruby.
     */
    private static void writeSsTextures(Path root, String id, int color, Map<String, BufferedImage> sources)
            throws IOException {
        for (String name : SS_BARREL_TEXTURES) {
            BufferedImage source = sources.get(name);
            if (source == null) {
                continue;
            }
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_" + name + ".png", source, color);
        }
        writeEntityAccent(root, sources, "entity/chest/netherite_tier",
                "assets/custom_tiers/textures/entity/chest/" + id + "_tier.png", color);
        writeEntityAccent(root, sources, "entity/chest/left_netherite_tier",
                "assets/custom_tiers/textures/entity/chest/left_" + id + "_tier.png", color);
        writeEntityAccent(root, sources, "entity/chest/right_netherite_tier",
                "assets/custom_tiers/textures/entity/chest/right_" + id + "_tier.png", color);
        writeEntityAccent(root, sources, "entity/shulker_box/netherite_tier",
                "assets/custom_tiers/textures/entity/shulker_box/" + id + "_tier.png", color);
    }

    /**
     * Skips a missing entity source on its own, so the other entity textures are still written.
     */
    private static void writeEntityAccent(Path root, Map<String, BufferedImage> sources, String key, String relativePath,
                                          int color) throws IOException {
        BufferedImage source = sources.get(key);
        if (source == null) {
            return;
        }
        writeRecolored(root, relativePath, source, color);
    }

    /**
     * Recolors the shared template and writes a flat item/generated model whose layer0 names that
     * texture, so both file names must stay in step as <id>_tier_upgrade.
     */
    private static void writeUpgradeItem(Path root, String id, int color, BufferedImage template) throws IOException {
        writeRecolored(root, "assets/custom_tiers/textures/item/" + id + "_tier_upgrade.png", template, color);
        String model = "{\n"
                + "  \"parent\": \"minecraft:item/generated\",\n"
                + "  \"textures\": {\n"
                + "    \"layer0\": \"custom_tiers:item/" + id + "_tier_upgrade\"\n"
                + "  }\n"
                + "}\n";
        write(root, "assets/custom_tiers/models/item/" + id + "_tier_upgrade.json", model);
    }

    /**
     * Texture paths under mekanism's textures folder, which double as source map keys.
     * writeMekanismAssets derives each output path by replacing ultimate_ with <id>_, so
     * block/bin/ultimate_side becomes block/bin/ruby_side and
     * block/models/chemical_tank_ultimate_valve becomes block/models/chemical_tank_ruby_valve for
     * id ruby; the item entry and the factory LED get fixed names instead.
     */
    private static final String[] MEK_TX = {
            "block/models/multipart/ultimate_universal_cable",
            "block/models/multipart/ultimate_universal_cable_vertical",
            "block/models/multipart/ultimate_mechanical_pipe",
            "block/models/multipart/ultimate_mechanical_pipe_vertical",
            "block/models/multipart/ultimate_pressurized_tube",
            "block/models/multipart/ultimate_pressurized_tube_vertical",
            "block/models/multipart/ultimate_logistical_transporter",
            "block/models/multipart/ultimate_logistical_transporter_vertical",
            "block/models/multipart/ultimate_thermodynamic_conductor",
            "block/models/multipart/ultimate_thermodynamic_conductor_vertical",
            "block/bin/ultimate_back", "block/bin/ultimate_front", "block/bin/ultimate_led",
            "block/bin/ultimate_side", "block/bin/ultimate_top", "block/bin/ultimate_top_active",
            "block/models/chemical_tank_ultimate_valve",
            "block/models/energy_cube_ultimate_corner",
            "block/ultimate_induction_cell",
            "block/ultimate_induction_provider", "block/ultimate_induction_provider_led",
            "block/factory/led",
            "item/ultimate_tier_installer"
    };
    /**
     * Factory kinds; each yields a block <id>_<type>_factory with its own inactive and active
     * models, blockstate, item model, lang name and loot table.
     */
    private static final String[] MEK_FACTORY_TYPES = {
            "smelting", "enriching", "crushing", "compressing",
            "combining", "purifying", "injecting", "infusing", "sawing"
    };
    /**
     * Suffixes of the non-factory Mekanism blocks of a tier, used for lang names and for the loot
     * tables and pickaxe tags written by writeMekanismLootAndTags.
     */
    private static final String[] MEK_MACHINE_BLOCKS = {
            "universal_cable", "mechanical_pipe", "pressurized_tube",
            "logistical_transporter", "thermodynamic_conductor",
            "bin", "fluid_tank", "energy_cube", "chemical_tank",
            "induction_cell", "induction_provider"
    };
    /**
     * Suffixes of the CMM machine blocks of a tier; each gets a lang name, a simple loot table and
     * entries in both the pickaxe and the axe mineable tags.
     */
    private static final String[] CMM_MACHINE_BLOCKS = {
            "depot", "basin", "deployer", "mechanical_mixer", "mechanical_press", "spout"
    };
    /**
     * Storage blocks that join the axe mineable tag; the shulker box is left out here and gets the
     * pickaxe tag in writeSsLootAndTags instead.
     */
    private static final String[] SS_AXE_BLOCKS = {
            "barrel", "chest", "limited_barrel_1", "limited_barrel_2",
            "limited_barrel_3", "limited_barrel_4"
    };

    // Create source textures that get recolored per tier.
    private static Map<String, BufferedImage> loadCreateSources() {
        // The listed textures are read from create's block textures folder and keyed by bare name;
        // the funnel frame sits in a subfolder and is keyed as andesite_funnel_frame. Without the
        // create mod the map is empty, and the Create writers still emit models and data but no
        // recolored textures.
        Map<String, BufferedImage> out = new HashMap<>();
        IModFile file = modFile("create");
        if (file == null) {
            return out;
        }
        for (String name : new String[]{"millstone", "item_drain_side", "item_drain_top",
                "pump", "copper_underside", "brass_casing", "brass_casing_connected",
                "brass_gearbox", "brass_encased_cogwheel_side",
                "brass_encased_cogwheel_side_connected",
                "fan_side", "fan_casing", "gearbox"}) {
            String entry = "assets/create/textures/block/" + name + ".png";
            BufferedImage image = readImage(file.findResource(entry));
            if (image == null) {
                image = readImageFromJar(file.getFilePath(), entry);
            }
            if (image != null) {
                out.put(name, image);
            } else {
                CustomTiersMod.LOGGER.warn("Missing Create texture {}.png", name);
            }
        }
        // the funnel frame lives in a subfolder
        String frame = "assets/create/textures/block/funnel/andesite_funnel_frame.png";
        BufferedImage frameImg = readImage(file.findResource(frame));
        if (frameImg == null) {
            frameImg = readImageFromJar(file.getFilePath(), frame);
        }
        if (frameImg != null) {
            out.put("andesite_funnel_frame", frameImg);
        } else {
            CustomTiersMod.LOGGER.warn("Missing Create texture andesite_funnel_frame.png");
        }
        return out;
    }

    private static void writeCreateAssets(Path root, TierDefinition tier, String displayName, int color,
                                          Map<String, BufferedImage> sources, Map<String, String> lang) throws IOException {
        // Each Create feature follows its own flag; textures are written only for sources that
        // were found, while blockstates, models, lang, loot and tags are written whenever the flag
        // is on.
        String id = tier.id();
        boolean millstone = tier.millstoneEnabled();
        boolean itemDrain = tier.itemDrainEnabled();
        boolean casing = tier.casingEnabled();
        boolean encasedFan = tier.encasedFanEnabled();

        if (millstone) {
            BufferedImage src = sources.get("millstone");
            if (src != null) {
                writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_millstone.png", src, color);
            }
            write(root, "assets/custom_tiers/blockstates/" + id + "_millstone.json",
                    "{\n  \"variants\": {\n    \"\": { \"model\": \"custom_tiers:block/" + id + "_millstone\" }\n  }\n}\n");
            // The block, inner and item models override only texture slot 5 of create's millstone
            // parents, pointing it at the recolored <id>_millstone texture; every other slot keeps
            // the parent's value.
            write(root, "assets/custom_tiers/models/block/" + id + "_millstone.json",
                    "{\n  \"parent\": \"create:block/millstone/block\",\n  \"textures\": {\n    \"5\": \"custom_tiers:block/" + id + "_millstone\"\n  }\n}\n");
            write(root, "assets/custom_tiers/models/block/" + id + "_millstone_inner.json",
                    "{\n  \"parent\": \"create:block/millstone/inner\",\n  \"textures\": {\n    \"5\": \"custom_tiers:block/" + id + "_millstone\"\n  }\n}\n");
            write(root, "assets/custom_tiers/models/item/" + id + "_millstone.json",
                    "{\n  \"parent\": \"create:block/millstone/item\",\n  \"textures\": {\n    \"5\": \"custom_tiers:block/" + id + "_millstone\"\n  }\n}\n");
            lang.put("block.custom_tiers." + id + "_millstone", displayName + " Millstone");
            // The millstone drops itself and joins the pickaxe mineable tag.
            writeSimpleLoot(root, id + "_millstone", "custom_tiers:" + id + "_millstone");
            appendPickaxeMineable(root, "custom_tiers:" + id + "_millstone");
        }

        if (itemDrain) {
            BufferedImage side = sources.get("item_drain_side");
            BufferedImage top = sources.get("item_drain_top");
            BufferedImage pump = sources.get("pump");
            BufferedImage underside = sources.get("copper_underside");
            // Each of the four item drain sources is written only when found; the block model
            // below names all four textures regardless.
            if (side != null) {
                writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_item_drain_side.png", side, color);
            }
            if (top != null) {
                writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_item_drain_top.png", top, color);
            }
            if (pump != null) {
                writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_item_drain_pump.png", pump, color);
            }
            if (underside != null) {
                writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_item_drain_underside.png", underside, color);
            }
            write(root, "assets/custom_tiers/blockstates/" + id + "_item_drain.json",
                    "{\n  \"variants\": {\n    \"\": { \"model\": \"custom_tiers:block/" + id + "_item_drain\" }\n  }\n}\n");
            // Slots 0, 1, 3 and 4 of create:block/item_drain are pointed at side, top, pump and
            // underside in that order and particles reuse the side; the item model then just
            // inherits this block model.
            write(root, "assets/custom_tiers/models/block/" + id + "_item_drain.json",
                    "{\n  \"parent\": \"create:block/item_drain\",\n  \"textures\": {\n"
                            + "    \"0\": \"custom_tiers:block/" + id + "_item_drain_side\",\n"
                            + "    \"1\": \"custom_tiers:block/" + id + "_item_drain_top\",\n"
                            + "    \"3\": \"custom_tiers:block/" + id + "_item_drain_pump\",\n"
                            + "    \"4\": \"custom_tiers:block/" + id + "_item_drain_underside\",\n"
                            + "    \"particle\": \"custom_tiers:block/" + id + "_item_drain_side\"\n"
                            + "  }\n}\n");
            write(root, "assets/custom_tiers/models/item/" + id + "_item_drain.json",
                    "{\n  \"parent\": \"custom_tiers:block/" + id + "_item_drain\"\n}\n");
            lang.put("block.custom_tiers." + id + "_item_drain", displayName + " Item Drain");
            writeSimpleLoot(root, id + "_item_drain", "custom_tiers:" + id + "_item_drain");
            appendPickaxeMineable(root, "custom_tiers:" + id + "_item_drain");
        }

        if (encasedFan) {
            writeEncasedFanAssets(root, id, displayName, color, sources, lang);
        }

        if (casing) {
            writeCasingAssets(root, tier, displayName, color, sources, lang);
        }
    }

    private static void writeEncasedFanAssets(Path root, String id, String displayName, int color,
                                              Map<String, BufferedImage> sources, Map<String, String> lang) throws IOException {
        // Four sources map to fan textures under new names: fan_side, fan_casing, create's gearbox
        // written as <id>_fan_back and the andesite funnel frame written as <id>_fan_frame.
        BufferedImage side = sources.get("fan_side");
        BufferedImage casingSrc = sources.get("fan_casing");
        BufferedImage gearbox = sources.get("gearbox");
        BufferedImage frame = sources.get("andesite_funnel_frame");
        if (side != null) {
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_fan_side.png", side, color);
        }
        if (casingSrc != null) {
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_fan_casing.png", casingSrc, color);
        }
        if (gearbox != null) {
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_fan_back.png", gearbox, color);
        }
        if (frame != null) {
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_fan_frame.png", frame, color);
        }
        String sideTexture = "custom_tiers:block/" + id + "_fan_side";
        String casingTexture = "custom_tiers:block/" + id + "_fan_casing";
        String backTexture = "custom_tiers:block/" + id + "_fan_back";
        String frameTexture = "custom_tiers:block/" + id + "_fan_frame";
        // The block model puts the frame in slot 3 and the back texture in the named back slot;
        // the item model below sets no frame and puts the back texture in slot 2 instead.
        write(root, "assets/custom_tiers/models/block/" + id + "_encased_fan.json",
                "{\n  \"parent\": \"create:block/encased_fan/block\",\n  \"textures\": {\n"
                        + "    \"3\": \"" + frameTexture + "\",\n"
                        + "    \"back\": \"" + backTexture + "\",\n"
                        + "    \"fan_casing\": \"" + casingTexture + "\",\n"
                        + "    \"particle\": \"" + sideTexture + "\",\n"
                        + "    \"fan_side\": \"" + sideTexture + "\"\n"
                        + "  }\n}\n");
        write(root, "assets/custom_tiers/models/item/" + id + "_encased_fan.json",
                "{\n  \"parent\": \"create:block/encased_fan/item\",\n  \"textures\": {\n"
                        + "    \"2\": \"" + backTexture + "\",\n"
                        + "    \"fan_casing\": \"" + casingTexture + "\",\n"
                        + "    \"particle\": \"" + sideTexture + "\",\n"
                        + "    \"fan_side\": \"" + sideTexture + "\"\n"
                        + "  }\n}\n");
        // one model for all six facings, rotated per variant
        write(root, "assets/custom_tiers/blockstates/" + id + "_encased_fan.json",
                encasedFanBlockstate(id));
        // The fan drops itself and is added to both the pickaxe and the axe mineable tags.
        writeSimpleLoot(root, id + "_encased_fan", "custom_tiers:" + id + "_encased_fan");
        appendPickaxeMineable(root, "custom_tiers:" + id + "_encased_fan");
        appendAxeMineable(root, "custom_tiers:" + id + "_encased_fan");
        lang.put("block.custom_tiers." + id + "_encased_fan", displayName + " Encased Fan");
    }

    /**
     * facing=up uses the model unrotated and down flips it with x 180; each horizontal facing tips
     * it with x 90 and then turns it with y (0 north, 90 east, 180 south, 270 west).
     */
    private static String encasedFanBlockstate(String id) {
        String m = "custom_tiers:block/" + id + "_encased_fan";
        return "{\n  \"variants\": {\n"
                + "    \"facing=down\":  { \"model\": \"" + m + "\", \"x\": 180 },\n"
                + "    \"facing=east\":  { \"model\": \"" + m + "\", \"x\": 90, \"y\": 90 },\n"
                + "    \"facing=north\": { \"model\": \"" + m + "\", \"x\": 90 },\n"
                + "    \"facing=south\": { \"model\": \"" + m + "\", \"x\": 90, \"y\": 180 },\n"
                + "    \"facing=up\":    { \"model\": \"" + m + "\" },\n"
                + "    \"facing=west\":  { \"model\": \"" + m + "\", \"x\": 90, \"y\": 270 }\n"
                + "  }\n}\n";
    }

    // casing plus its encased shafts/cogwheels, recipes, loot and tags.
    private static void writeCasingAssets(Path root, TierDefinition tier, String displayName, int color,
                                          Map<String, BufferedImage> sources, Map<String, String> lang) throws IOException {
        // Casing settings drive two texture sources: applyTo for the wood grain and material for
        // the panels, each optional, with composeCasing falling back per part when one is null.
        String id = tier.id();
        TierDefinition.CasingSettings casingCfg = tier.create().casing();
        BufferedImage src = sources.get("brass_casing");
        BufferedImage srcConnected = sources.get("brass_casing_connected");

        // Stays null for the default log base and when the applyTo texture cannot be found;
        // composeCasing then leaves the source's grain pixels as they are.
        BufferedImage applyToImg = null;
        if (!casingCfg.usesDefaultLogBase()) {
            applyToImg = loadBlockTexture(casingCfg.applyTo());
            if (applyToImg == null) {
                CustomTiersMod.LOGGER.warn("Tier '{}': casing applyTo '{}' texture not found — keeping brass wood grain",
                        id, casingCfg.applyTo());
            }
        }

        // Material texture re-skins the non-wood panels; without it the panels get the flat tier colour.
        String material = casingCfg.material().isBlank()
                ? tier.upgradeMaterial() : casingCfg.material();
        // loadMaterialTexture returns null for blank values and # tags, so the warning below fires
        // only for a plain id whose texture could not be found; a tag falls back to the flat
        // colour without a warning.
        BufferedImage matImg = loadMaterialTexture(material);
        if (matImg == null && material != null && !material.isBlank() && !material.startsWith("#")) {
            CustomTiersMod.LOGGER.warn("Tier '{}': casing material '{}' texture not found — falling back to flat color",
                    id, material);
        }

        if (src != null) {
            writeCasingTexture(root, "assets/custom_tiers/textures/block/" + id + "_casing.png", src, applyToImg, matImg, color);
        }

        // Kept so the fusion branch below remaps this same composed sheet instead of composing it
        // a second time.
        BufferedImage connectedR = null;
        if (srcConnected != null) {
            connectedR = composeCasing(srcConnected, applyToImg, matImg, color);
            Path out = root.resolve("assets/custom_tiers/textures/block/" + id + "_casing_connected.png");
            // Makes sure textures/block exists; the fusion branch relies on it, because its
            // ImageIO.write of <id>_casing_ct.png does not create folders and runs only when
            // connectedR is non-null, that is after this block ran.
            Files.createDirectories(out.getParent());
            ImageIO.write(connectedR, "PNG", out.toFile());
        }

        // With Fusion installed, remap the connected sheet into Fusion's "full" layout and use its
        // connecting model; otherwise fall back to Create's connected texture.
        boolean fusionLoaded = ModList.get().isLoaded("fusion");
        if (fusionLoaded && connectedR != null) {
            ImageIO.write(remapCreateOmniToFusionFull(connectedR), "PNG",
                    root.resolve("assets/custom_tiers/textures/block/" + id + "_casing_ct.png").toFile());
            write(root, "assets/custom_tiers/textures/block/" + id + "_casing_ct.png.mcmeta",
                    "{\n  \"fusion\": {\n    \"type\": \"connecting\",\n    \"layout\": \"full\"\n  }\n}\n");
            // The fusion model connects faces to neighbours of the same block using the remapped
            // _ct sheet, which the .mcmeta above declares as a full connecting layout; particles
            // use the plain <id>_casing texture.
            write(root, "assets/custom_tiers/models/block/" + id + "_casing.json",
                    "{\n  \"type\": \"fusion:connecting\",\n  \"loader\": \"fusion:model\",\n"
                            + "  \"parent\": \"minecraft:block/cube_all\",\n"
                            + "  \"connections\": { \"type\": \"fusion:is_same_block\" },\n"
                            + "  \"textures\": {\n"
                            + "    \"all\": \"custom_tiers:block/" + id + "_casing_ct\",\n"
                            + "    \"particle\": \"custom_tiers:block/" + id + "_casing\"\n  }\n}\n");
            CustomTiersMod.LOGGER.info("Casing '{}': using Fusion connected textures", id);
        } else {
            // Reached without fusion or without a connected source: cube_all draws every face from
            // all, and the extra connected key only names the recolored connected sheet.
            write(root, "assets/custom_tiers/models/block/" + id + "_casing.json",
                    "{\n  \"parent\": \"minecraft:block/cube_all\",\n  \"textures\": {\n"
                            + "    \"all\": \"custom_tiers:block/" + id + "_casing\",\n"
                            + "    \"connected\": \"custom_tiers:block/" + id + "_casing_connected\"\n  }\n}\n");
            // fusion present but no connected source also lands here, and then no info line is
            // logged.
            if (!fusionLoaded) {
                CustomTiersMod.LOGGER.info("Casing '{}': Fusion not installed — falling back to Create CT (may fail under Sodium)", id);
            }
        }
        write(root, "assets/custom_tiers/blockstates/" + id + "_casing.json",
                "{\n  \"variants\": {\n    \"\": { \"model\": \"custom_tiers:block/" + id + "_casing\" }\n  }\n}\n");
        // The item model uses the plain casing texture in both branches.
        write(root, "assets/custom_tiers/models/item/" + id + "_casing.json",
                "{\n  \"parent\": \"minecraft:block/cube_all\",\n  \"textures\": {\n"
                        + "    \"all\": \"custom_tiers:block/" + id + "_casing\"\n  }\n}\n");
        lang.put("block.custom_tiers." + id + "_casing", displayName + " Casing");
        // encased shafts / cogwheels reuse Create's parent models with this tier's textures
        writeEncasedAssets(root, id, displayName, color, sources, casingCfg, lang);
        // Recipes, loot and tags follow the models; writeCasingTags is where the encased shaft and
        // cogwheels join the axe tag, since writeEncasedAssets does not tag them.
        writeCasingRecipes(root, tier);
        writeCasingLoot(root, id);
        writeCasingTags(root, id);
    }

    private static void writeEncasedAssets(Path root, String id, String displayName, int color,
                                           Map<String, BufferedImage> sources, TierDefinition.CasingSettings casingCfg,
                                           Map<String, String> lang) throws IOException {
        // The recolored gearbox serves as the opening of the encased shaft and as slot 4 of every
        // encased cogwheel model.
        BufferedImage gearboxSrc = sources.get("brass_gearbox");
        if (gearboxSrc != null) {
            writeRecolored(root, "assets/custom_tiers/textures/block/" + id + "_gearbox.png", gearboxSrc, color);
        }
        BufferedImage cogSideSrc = sources.get("brass_encased_cogwheel_side");
        BufferedImage cogSideConnectedSrc = sources.get("brass_encased_cogwheel_side_connected");
        BufferedImage cogLog = null;
        // The applyTo texture is read again here for the cogwheel groove; with null (default log
        // base, a tag, or not found) the groove pixels keep the source colours.
        if (!casingCfg.usesDefaultLogBase()) {
            cogLog = loadBlockTexture(casingCfg.applyTo());
        }
        if (cogSideSrc != null) {
            writeCogSide(root, "assets/custom_tiers/textures/block/" + id + "_encased_cogwheel_side.png",
                    cogSideSrc, cogLog, color);
        }
        if (cogSideConnectedSrc != null) {
            writeCogSide(root, "assets/custom_tiers/textures/block/" + id + "_encased_cogwheel_side_connected.png",
                    cogSideConnectedSrc, cogLog, color);
        }

        String casingTexture = "custom_tiers:block/" + id + "_casing";
        String gearboxTexture = "custom_tiers:block/" + id + "_gearbox";
        String cogSideTexture = "custom_tiers:block/" + id + "_encased_cogwheel_side";
        String cogSideConnectedTexture = "custom_tiers:block/" + id + "_encased_cogwheel_side_connected";
        // Fills slot 1 of every cogwheel block and item model, matching the casing's log base.
        String logTop = logTopTexture(casingCfg);

        // encased shaft — texture swap only
        write(root, "assets/custom_tiers/models/block/" + id + "_encased_shaft.json",
                "{\n  \"parent\": \"create:block/encased_shaft/block\",\n  \"textures\": {\n"
                        + "    \"casing\": \"" + casingTexture + "\",\n"
                        + "    \"opening\": \"" + gearboxTexture + "\"\n  }\n}\n");
        write(root, "assets/custom_tiers/models/item/" + id + "_encased_shaft.json",
                "{\n  \"parent\": \"create:block/encased_shaft/item\",\n  \"textures\": {\n"
                        + "    \"casing\": \"" + casingTexture + "\",\n"
                        + "    \"opening\": \"" + gearboxTexture + "\"\n  }\n}\n");
        // Loot gives back create:shaft rather than the encased block; the two cogwheels below
        // likewise drop create:cogwheel and create:large_cogwheel.
        write(root, "assets/custom_tiers/blockstates/" + id + "_encased_shaft.json",
                encasedShaftBlockstate(id));
        writeSimpleLoot(root, id + "_encased_shaft", "create:shaft");
        lang.put("block.custom_tiers." + id + "_encased_shaft", displayName + " Encased Shaft");

        // encased cogwheel / large cogwheel — 4 models each (block/_top/_bottom/_top_bottom)
        writeEncasedCogModels(root, id, false, casingTexture, gearboxTexture, cogSideTexture, logTop);
        write(root, "assets/custom_tiers/blockstates/" + id + "_encased_cogwheel.json",
                encasedCogBlockstate(id, false));
        write(root, "assets/custom_tiers/models/item/" + id + "_encased_cogwheel.json",
                "{\n  \"parent\": \"create:block/encased_cogwheel/item\",\n  \"textures\": {\n"
                        + "    \"1\": \"" + logTop + "\",\n"
                        + "    \"casing\": \"" + casingTexture + "\",\n"
                        + "    \"particle\": \"" + casingTexture + "\",\n"
                        + "    \"side\": \"" + cogSideTexture + "\"\n  }\n}\n");
        writeSimpleLoot(root, id + "_encased_cogwheel", "create:cogwheel");
        lang.put("block.custom_tiers." + id + "_encased_cogwheel", displayName + " Encased Cogwheel");

        // The large variant reuses the helper with the connected cog side texture as its side.
        writeEncasedCogModels(root, id, true, casingTexture, gearboxTexture, cogSideConnectedTexture, logTop);
        write(root, "assets/custom_tiers/blockstates/" + id + "_encased_large_cogwheel.json",
                encasedCogBlockstate(id, true));
        write(root, "assets/custom_tiers/models/item/" + id + "_encased_large_cogwheel.json",
                "{\n  \"parent\": \"create:block/encased_large_cogwheel/item\",\n  \"textures\": {\n"
                        + "    \"1\": \"" + logTop + "\",\n"
                        + "    \"casing\": \"" + casingTexture + "\",\n"
                        + "    \"particle\": \"" + casingTexture + "\",\n"
                        + "    \"side\": \"" + cogSideConnectedTexture + "\"\n  }\n}\n");
        writeSimpleLoot(root, id + "_encased_large_cogwheel", "create:large_cogwheel");
        lang.put("block.custom_tiers." + id + "_encased_large_cogwheel", displayName + " Encased Large Cogwheel");
    }

    /**
     * Maps the applyTo setting to a top-face texture id: the default base and any # tag give
     * stripped_dark_oak_log_top, a bare name gets the minecraft namespace, and _top is appended
     * unless already there. E.g. stripped_birch_log becomes
     * minecraft:block/stripped_birch_log_top, while minecraft:oak_log_top stays
     * minecraft:block/oak_log_top. Whether the texture exists is not checked.
     */
    private static String logTopTexture(TierDefinition.CasingSettings casingCfg) {
        if (casingCfg.usesDefaultLogBase()) {
            return "minecraft:block/stripped_dark_oak_log_top";
        }
        String applyTo = casingCfg.applyTo().trim();
        if (applyTo.startsWith("#")) {
            return "minecraft:block/stripped_dark_oak_log_top";
        }
        if (!applyTo.contains(":")) {
            applyTo = "minecraft:" + applyTo;
        }
        int sep = applyTo.indexOf(':');
        String ns = applyTo.substring(0, sep);
        String name = applyTo.substring(sep + 1);
        return ns + ":block/" + name + (name.endsWith("_top") ? "" : "_top");
    }

    /**
     * suffixes and createParentModels are index-aligned: model "<base>_top" takes the parent
     * ".../block_top", and so on.
     */
    private static void writeEncasedCogModels(Path root, String id, boolean large, String casing, String gearboxOpening,
                                              String cogSide, String logTop) throws IOException {
        // Writes four block models per size, <base>, <base>_top, <base>_bottom and
        // <base>_top_bottom, which encasedCogBlockstate selects through the top_shaft and
        // bottom_shaft properties; each one replaces only the log top (1), gearbox opening (4),
        // casing, particle and side slots of the matching create parent.
        String base = id + (large ? "_encased_large_cogwheel" : "_encased_cogwheel");
        String createParent = large ? "encased_large_cogwheel" : "encased_cogwheel";
        String[] suffixes = {"", "_top", "_bottom", "_top_bottom"};
        String[] createParentModels = {"block", "block_top", "block_bottom", "block_top_bottom"};
        for (int i = 0; i < suffixes.length; i++) {
            write(root, "assets/custom_tiers/models/block/" + base + suffixes[i] + ".json",
                    "{\n  \"parent\": \"create:block/" + createParent + "/" + createParentModels[i]
                            + "\",\n  \"textures\": {\n"
                            + "    \"1\": \"" + logTop + "\",\n"
                            + "    \"4\": \"" + gearboxOpening + "\",\n"
                            + "    \"casing\": \"" + casing + "\",\n"
                            + "    \"particle\": \"" + casing + "\",\n"
                            + "    \"side\": \"" + cogSide + "\"\n  }\n}\n");
        }
    }

    /**
     * One model for all axes: y is its own orientation, x tips it with x 90 and y 90, z with x 90
     * and y 180; uvlock keeps the textures aligned to the world instead of turning with the model.
     */
    private static String encasedShaftBlockstate(String id) {
        String m = "custom_tiers:block/" + id + "_encased_shaft";
        return "{\n  \"variants\": {\n"
                + "    \"axis=x\": { \"model\": \"" + m + "\", \"uvlock\": true, \"x\": 90, \"y\": 90 },\n"
                + "    \"axis=y\": { \"model\": \"" + m + "\", \"uvlock\": true },\n"
                + "    \"axis=z\": { \"model\": \"" + m + "\", \"uvlock\": true, \"x\": 90, \"y\": 180 }\n"
                + "  }\n}\n";
    }

    /**
     * Enumerates 3 axes times top_shaft times bottom_shaft, 12 variants, with keys in axis,
     * bottom_shaft, top_shaft order; the first flag puts a comma before every entry but the first.
     * Zero angles from rots are left out, so axis y has none. Example: axis z, top true, bottom
     * false gives "axis=z,bottom_shaft=false,top_shaft=true": { "model": "<m>_top", "x": 90, "y":
     * 180 }.
     */
    private static String encasedCogBlockstate(String id, boolean large) {
        String m = "custom_tiers:block/" + id + (large ? "_encased_large_cogwheel" : "_encased_cogwheel");
        StringBuilder sb = new StringBuilder("{\n  \"variants\": {\n");
        String[] axes = {"x", "y", "z"};
        int[][] rots = {{90, 90}, {0, 0}, {90, 180}};
        boolean first = true;
        for (int a = 0; a < 3; a++) {
            for (boolean top : new boolean[]{false, true}) {
                for (boolean bottom : new boolean[]{false, true}) {
                    if (!first) {
                        sb.append(",\n");
                    }
                    first = false;
                    String suffix = "";
                    if (top && bottom) {
                        suffix = "_top_bottom";
                    } else if (top) {
                        suffix = "_top";
                    } else if (bottom) {
                        suffix = "_bottom";
                    }
                    sb.append("    \"axis=").append(axes[a])
                            .append(",bottom_shaft=").append(bottom)
                            .append(",top_shaft=").append(top).append("\": { \"model\": \"")
                            .append(m).append(suffix).append('"');
                    if (rots[a][0] != 0) {
                        sb.append(", \"x\": ").append(rots[a][0]);
                    }
                    if (rots[a][1] != 0) {
                        sb.append(", \"y\": ").append(rots[a][1]);
                    }
                    sb.append(" }");
                }
            }
        }
        sb.append("\n  }\n}\n");
        return sb.toString();
    }

    /**
     * One roll of itemRef, kept only when the block survives the explosion; itemRef need not be
     * the block itself, as the encased shaft's create:shaft shows. The file name comes from name,
     * so name must match the block's path.
     */
    private static void writeSimpleLoot(Path root, String name, String itemRef) throws IOException {
        String json = "{\n  \"type\": \"minecraft:block\",\n  \"pools\": [{\n"
                + "    \"bonus_rolls\": 0.0,\n"
                + "    \"conditions\": [{ \"condition\": \"minecraft:survives_explosion\" }],\n"
                + "    \"entries\": [{ \"type\": \"minecraft:item\", \"name\": \"" + itemRef + "\" }],\n"
                + "    \"rolls\": 1.0\n  }]\n}\n";
        write(root, "data/custom_tiers/loot_table/blocks/" + name + ".json", json);
    }

    /**
     * Composes the side texture, creates the parent folders ImageIO.write needs, then writes the
     * PNG.
     */
    private static void writeCogSide(Path root, String relativePath, BufferedImage src, BufferedImage log,
                                     int color) throws IOException {
        BufferedImage out = composeCogSide(src, log, color);
        Path path = root.resolve(relativePath);
        Files.createDirectories(path.getParent());
        ImageIO.write(out, "PNG", path.toFile());
    }

    /**
     * Builds an encased cogwheel side texture: pixels in the groove band (rows 6-9, columns 2-13 of each
     * 16px cell) take the applyTo block's colours, scaled by their own brightness; all other pixels are
     * recolored to the tier colour.
     */
    private static BufferedImage composeCogSide(BufferedImage src, BufferedImage log, int color) {
        // Works on a copy so the shared source stays intact; pix is the copy's live raster, so
        // writing to it changes out directly.
        BufferedImage out = copyArgb(src);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pix = ((DataBufferInt) out.getRaster().getDataBuffer()).getData();
        int logW = log != null ? log.getWidth() : 0;
        int logH = log != null ? log.getHeight() : 0;
        int[] logPix = log != null ? ((DataBufferInt) copyArgb(log).getRaster().getDataBuffer()).getData() : null;

        // First pass: marks groove pixels and averages their luminance with 0.2126/0.7152/0.0722
        // weights and a floor of 0.05 per pixel, the reference the second pass divides by. The
        // band is tested per 16-pixel cell through x % 16 and y % 16, so a sheet holding several
        // 16-pixel frames gets the band in each frame.
        boolean[] grooveMask = new boolean[pix.length];
        float grooveLumaSum = 0f;
        int grooveSamples = 0;
        for (int i = 0; i < pix.length; i++) {
            if (((pix[i] >>> 24) & 0xFF) == 0) {
                continue;
            }
            int x = i % w;
            int y = i / w;
            int lx = x % 16;
            int ly = y % 16;
            boolean groove = ly >= 6 && ly <= 9 && lx >= 2 && lx <= 13;
            grooveMask[i] = groove;
            if (groove) {
                float r = ((pix[i] >>> 16) & 0xFF) / 255.0F;
                float g = ((pix[i] >>> 8) & 0xFF) / 255.0F;
                float b = (pix[i] & 0xFF) / 255.0F;
                grooveLumaSum += Math.max(0.05F, 0.2126F * r + 0.7152F * g + 0.0722F * b);
                grooveSamples++;
            }
        }
        // With no opaque groove pixel the average defaults to 0.3; otherwise the per-pixel floor
        // keeps it at least 0.05, so the later division always has a positive divisor.
        float grooveAvg = grooveSamples > 0 ? grooveLumaSum / grooveSamples : 0.3F;

        // Second pass: each opaque groove pixel takes the matching log colour scaled by its own
        // luminance over the groove average, clamped to 0.45..1.35. Example: luminance 0.30 over
        // an average of 0.40 gives 0.75, turning a log colour of (200, 160, 100) into (150, 120,
        // 75). A null log or a transparent log sample leaves the pixel unchanged.
        for (int i = 0; i < pix.length; i++) {
            int a = (pix[i] >>> 24) & 0xFF;
            if (a == 0 || !grooveMask[i] || logPix == null) {
                continue;
            }
            int x = i % w;
            int y = i / w;
            int lx = x % 16;
            int ly = y % 16;
            // The cell position is scaled to the log size: with a 32-pixel log, lx 5 samples
            // column 10.
            int sx = (lx * logW / 16);
            int sy = (ly * logH / 16);
            int sample = logPix[sy * logW + sx];
            if (((sample >>> 24) & 0xFF) == 0) {
                continue;
            }
            float lr = ((sample >>> 16) & 0xFF) / 255.0F;
            float lg = ((sample >>> 8) & 0xFF) / 255.0F;
            float lb = (sample & 0xFF) / 255.0F;
            // Read from pix[i] before this iteration overwrites it, so it is the source pixel's
            // luminance, on the 0..255 scale until the division below.
            float lum = 0.2126F * ((pix[i] >>> 16) & 0xFF) + 0.7152F * ((pix[i] >>> 8) & 0xFF) + 0.0722F * (pix[i] & 0xFF);
            lum /= 255.0F;
            float factor = Math.max(0.45F, Math.min(1.35F, lum / grooveAvg));
            int out2r = clamp255(lr * factor * 255.0F);
            int out2g = clamp255(lg * factor * 255.0F);
            int out2b = clamp255(lb * factor * 255.0F);
            pix[i] = (a << 24) | (out2r << 16) | (out2g << 8) | out2b;
        }

        // recolor everything outside the groove; groove pixels are blanked so they don't affect the recolor
        int[] teethInput = pix.clone();
        // Zeroing groove and transparent pixels hides them from recolorArgb; the loop after it
        // copies results back only for opaque pixels outside the groove.
        for (int i = 0; i < teethInput.length; i++) {
            if (grooveMask[i] || ((teethInput[i] >>> 24) & 0xFF) == 0) {
                teethInput[i] = 0;
            }
        }
        TextureRecolor.recolorArgb(teethInput, w, h, color);
        for (int i = 0; i < pix.length; i++) {
            // Groove pixels keep the log colours from the second pass; only the teeth take the
            // recolored values.
            if (!grooveMask[i] && ((teethInput[i] >>> 24) & 0xFF) != 0) {
                pix[i] = teethInput[i];
            }
        }
        return out;
    }

    private static void writeCasingTexture(Path root, String relativePath, BufferedImage src, BufferedImage applyToImg,
                                           BufferedImage matImg, int color) throws IOException {
        // Same flow as writeCogSide: compose on a copy, create the folder, write the PNG.
        BufferedImage out = composeCasing(src, applyToImg, matImg, color);

        Path path = root.resolve(relativePath);
        Files.createDirectories(path.getParent());
        ImageIO.write(out, "PNG", path.toFile());
    }

    /**
     * Rearranges Create's 8-tile-wide connected texture sheet into Fusion's "full" layout: every
     * combination of the eight neighbours is enumerated and the matching Create tile is copied to
     * its Fusion position.
     */
    private static BufferedImage remapCreateOmniToFusionFull(BufferedImage src) {
        // Tile size is fixed at 16 pixels, so the result is always a 128x128 sheet of 8x8 tiles
        // and source tiles are read at 16-pixel steps.
        final int T = 16;
        BufferedImage out = new BufferedImage(8 * T, 8 * T, BufferedImage.TYPE_INT_ARGB);

        // no neighbours → top-left slot
        copyTile(src, out, createOmniIndex(false, false, false, false, false, false, false, false), 0, 0, T);

        boolean[] m = new boolean[8];
        // Walks all 256 neighbour masks, bits running clockwise from up (bit 0) through upRight,
        // right, downRight, down, downLeft and left to upLeft (bit 7); e.g. mask 21 (bits 0, 2, 4)
        // is up, right and down with left missing. Many masks reach the same Fusion slot and later
        // ones simply overwrite it; any slot no mask reaches stays transparent.
        for (int mask = 0; mask < 256; mask++) {
            for (int i = 0; i < 8; i++) m[i] = (mask & (1 << i)) != 0;
            boolean up = m[0], upRight = m[1], right = m[2], downRight = m[3];
            boolean down = m[4], downLeft = m[5], left = m[6], upLeft = m[7];
            int createIdx = createOmniIndex(up, down, left, right, upLeft, upRight, downLeft, downRight);
            int[] pos = fusionFullTilePos(up, down, left, right, upLeft, upRight, downLeft, downRight); // {x, y}
            copyTile(src, out, createIdx, pos[0], pos[1], T);
        }
        return out;
    }

    /** Index (8 tiles per row) of Create's connected tile for the given side and corner neighbours. */
    private static int createOmniIndex(boolean up, boolean down, boolean left, boolean right,
                                       boolean upLeft, boolean upRight, boolean downLeft, boolean downRight) {
        // Sides pick a base tile: up adds 1 and down 2 to the column, left adds 1 and right 2 to
        // the row, so all four sides give column 3, row 3, index 27. Corners are read only when at
        // most two sides are missing.
        int missingSides = (!up ? 1 : 0) + (!down ? 1 : 0) + (!left ? 1 : 0) + (!right ? 1 : 0);
        int column = 0;
        int row = 0;
        if (up) {
            column++;
        }
        if (down) {
            column += 2;
        }
        if (left) {
            row++;
        }
        if (right) {
            row += 2;
        }
        // All four sides present: corners shift further, upRight +1 and upLeft +2 on the column,
        // downRight +2 and downLeft +1 on the row, so all four corners give column 6, row 6, index
        // 54.
        if (missingSides == 0) {
            if (upRight) {
                column++;
            }
            if (upLeft) {
                column += 2;
            }
            if (downRight) {
                row += 2;
            }
            if (downLeft) {
                row++;
            }
        }
        // One side missing with a corner on the opposite side present: rows 4 to 7 hold these
        // tiles, one row per missing side, and the column counts the two corners from -1. Example:
        // right missing with upLeft only gives row 4, column -1 + 0 + 2 = 1, index 33. Only the
        // block for the missing side can match; if neither of its corners is set, the base tile
        // from the sides stays.
        if (missingSides == 1) {
            if (!right && (upLeft || downLeft)) {
                row = 4;
                column = -1 + (downLeft ? 1 : 0) + (upLeft ? 1 : 0) * 2;
            }
            if (!left && (upRight || downRight)) {
                row = 5;
                column = -1 + (downRight ? 1 : 0) + (upRight ? 1 : 0) * 2;
            }
            if (!down && (upLeft || upRight)) {
                row = 6;
                column = -1 + (upLeft ? 1 : 0) + (upRight ? 1 : 0) * 2;
            }
            if (!up && (downLeft || downRight)) {
                row = 7;
                column = -1 + (downLeft ? 1 : 0) + (downRight ? 1 : 0) * 2;
            }
        }
        // Two adjacent sides with the corner between them move three columns right, e.g. up, left
        // and upLeft give column 1 + 3 = 4, row 1, index 12; two opposite sides never match here.
        if (missingSides == 2 && (up && left && upLeft || down && left && downLeft
                || up && right && upRight || down && right && downRight)) {
            column += 3;
        }
        // Flattened with 8 tiles per row, the layout copyTile decodes with index % 8 and index /
        // 8.
        return column + 8 * row;
    }

    /** Column and row of the tile in Fusion's "full" layout for the given side and corner neighbours. */
    private static int[] fusionFullTilePos(boolean up, boolean down, boolean left, boolean right,
                                           boolean upLeft, boolean upRight, boolean downLeft, boolean downRight) {
        // Checks run from fewest sides to most: none, one, opposite pairs, then adjacent pairs
        // split by their inner corner. Every two-side case returns before the !left block, so from
        // there on at least three sides are set, and each three-side block picks by the two
        // corners on the side opposite the missing one. The result is {column, row} in tiles.
        if (!left && !up && !right && !down) return new int[]{0, 0};
        if (left && !up && !right && !down) return new int[]{3, 0};
        if (!left && up && !right && !down) return new int[]{0, 3};
        if (!left && !up && right && !down) return new int[]{1, 0};
        if (!left && !up && !right && down) return new int[]{0, 1};
        if (left && !up && right && !down) return new int[]{2, 0};
        if (!left && up && !right && down) return new int[]{0, 2};
        if (left && up && !right && !down) return upLeft ? new int[]{3, 3} : new int[]{5, 1};
        if (!left && up && right && !down) return upRight ? new int[]{1, 3} : new int[]{4, 1};
        if (!left && !up && right && down) return downRight ? new int[]{1, 1} : new int[]{4, 0};
        if (left && !up && !right && down) return downLeft ? new int[]{3, 1} : new int[]{5, 0};
        if (!left) {
            if (upRight && downRight) return new int[]{1, 2};
            if (upRight) return new int[]{4, 2};
            if (downRight) return new int[]{6, 2};
            return new int[]{6, 0};
        }
        if (!up) {
            if (downLeft && downRight) return new int[]{2, 1};
            if (downLeft) return new int[]{7, 2};
            if (downRight) return new int[]{5, 2};
            return new int[]{7, 0};
        }
        if (!right) {
            if (upLeft && downLeft) return new int[]{3, 2};
            if (upLeft) return new int[]{7, 3};
            if (downLeft) return new int[]{5, 3};
            return new int[]{7, 1};
        }
        if (!down) {
            if (upLeft && upRight) return new int[]{2, 3};
            if (upLeft) return new int[]{4, 3};
            if (upRight) return new int[]{6, 3};
            return new int[]{6, 1};
        }
        // all four sides connected: pick by corners
        if (upLeft && upRight && downLeft && downRight) return new int[]{2, 2};
        // Exactly one corner missing lands in columns 6 and 7 of rows 4 and 5, e.g. only upLeft
        // missing gives {7, 5}.
        if (!upLeft && upRight && downLeft && downRight) return new int[]{7, 5};
        if (upLeft && !upRight && downLeft && downRight) return new int[]{6, 5};
        if (upLeft && upRight && !downLeft && downRight) return new int[]{7, 4};
        if (upLeft && upRight && downLeft && !downRight) return new int[]{6, 4};
        // Two corners present: the two diagonal pairs go to column 0, the four edge pairs to
        // columns 2 and 3.
        if (!upLeft && upRight && !downRight && downLeft) return new int[]{0, 4};
        if (upLeft && !upRight && downRight && !downLeft) return new int[]{0, 5};
        if (!upLeft && !upRight && downRight && downLeft) return new int[]{3, 4};
        if (upLeft && !upRight && !downRight && downLeft) return new int[]{3, 5};
        if (upLeft && upRight && !downRight && !downLeft) return new int[]{2, 5};
        if (!upLeft && upRight && downRight && !downLeft) return new int[]{2, 4};
        // All six corner pairs are handled above, so at most one corner is left here; four lines
        // pick by it and no corner at all gives {1, 4}.
        if (upLeft) return new int[]{5, 5};
        if (upRight) return new int[]{4, 5};
        if (downRight) return new int[]{4, 4};
        if (downLeft) return new int[]{5, 4};
        return new int[]{1, 4};
    }

    /**
     * The source index is decoded on an 8-tile-wide grid (column index % 8, row index / 8) and the
     * destination is given in tile units. A tile reaching past either image is skipped without
     * error: a 128x64 sheet has rows 0 to 3, so index 33 in row 4 copies nothing.
     */
    private static void copyTile(BufferedImage src, BufferedImage dst, int srcIndex,
                                 int dstX, int dstY, int tile) {
        int sx = (srcIndex % 8) * tile;
        int sy = (srcIndex / 8) * tile;
        int dx = dstX * tile;
        int dy = dstY * tile;
        if (sx + tile > src.getWidth() || sy + tile > src.getHeight()) return;
        if (dx + tile > dst.getWidth() || dy + tile > dst.getHeight()) return;
        for (int y = 0; y < tile; y++) {
            for (int x = 0; x < tile; x++) {
                dst.setRGB(dx + x, dy + y, src.getRGB(sx + x, sy + y));
            }
        }
    }

    private static BufferedImage composeCasing(BufferedImage src, BufferedImage applyToImg,
                                               BufferedImage matImg, int color) {
        // Composes a casing texture in three passes over a copy: detect the wood grain by colour,
        // re-skin it from the applyTo image, then re-skin the remaining panels from the material
        // image or recolor them to the tier colour. The applyTo and material images are copied to
        // ARGB so their rasters can be read as packed ints.
        BufferedImage out = copyArgb(src);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pix = ((java.awt.image.DataBufferInt) out.getRaster().getDataBuffer()).getData();
        int lw = applyToImg != null ? applyToImg.getWidth() : 0;
        int lh = applyToImg != null ? applyToImg.getHeight() : 0;
        int[] lpx = applyToImg != null
                ? ((java.awt.image.DataBufferInt) copyArgb(applyToImg).getRaster().getDataBuffer()).getData()
                : null;
        int mw = matImg != null ? matImg.getWidth() : 0;
        int mh = matImg != null ? matImg.getHeight() : 0;
        int[] mpx = matImg != null
                ? ((java.awt.image.DataBufferInt) copyArgb(matImg).getRaster().getDataBuffer()).getData()
                : null;

        // Average the inner area of the first tile (away from the border) to identify the wood grain,
        // then mask pixels by colour distance to that average.
        float[] brassAvg = new float[3];
        int n = 0;
        // The reference colour is the mean of the opaque pixels at least two pixels in from every
        // edge of the first tile, for a 16x16 tile the inner 12x12 block, at most 144 pixels. The
        // 16 cap means larger sheets still sample only their top-left tile.
        int sampleWidth = Math.min(16, w);
        int sampleHeight = Math.min(16, h);
        for (int y = 0; y < sampleHeight; y++) {
            for (int x = 0; x < sampleWidth; x++) {
                if (Math.min(Math.min(x, y), Math.min(sampleWidth - 1 - x, sampleHeight - 1 - y)) <= 1) {
                    continue;
                }
                int px = pix[y * w + x];
                if (((px >>> 24) & 0xFF) == 0) {
                    continue;
                }
                brassAvg[0] += ((px >>> 16) & 0xFF) / 255.0F;
                brassAvg[1] += ((px >>> 8) & 0xFF) / 255.0F;
                brassAvg[2] += (px & 0xFF) / 255.0F;
                n++;
            }
        }
        // Without any opaque sample the reference stays black, so only near-black pixels count as
        // wood.
        if (n > 0) {
            brassAvg[0] /= n;
            brassAvg[1] /= n;
            brassAvg[2] /= n;
        }

        boolean[] isWoodMask = new boolean[pix.length];
        float woodLumaSum = 0f;
        int woodSamples = 0;
        for (int i = 0; i < pix.length; i++) {
            int px = pix[i];
            if (((px >>> 24) & 0xFF) == 0) {
                continue;
            }
            float r = ((px >>> 16) & 0xFF) / 255.0F;
            float g = ((px >>> 8) & 0xFF) / 255.0F;
            float b = (px & 0xFF) / 255.0F;
            // Wood is any pixel within a squared RGB distance of 0.012 of the reference, about
            // 0.11 on the 0..1 scale; a difference of 0.06 in all three channels gives 0.0108 and
            // still counts.
            boolean isWood = colorDist2(r, g, b, brassAvg) <= 0.012F;
            isWoodMask[i] = isWood;
            if (isWood) {
                float luma = 0.2126F * r + 0.7152F * g + 0.0722F * b;
                woodLumaSum += Math.max(0.05F, luma);
                woodSamples++;
            }
        }
        // Wood luminance average, floored at 0.05 per pixel and defaulting to 0.3 without samples,
        // is the divisor for the brightness factor below.
        float woodBaseLuma = woodSamples > 0 ? woodLumaSum / woodSamples : 0.3F;

        // Re-skin the wood grain with the applyTo texture's colours, scaled by each pixel's relative brightness.
        for (int i = 0; i < pix.length; i++) {
            int a = (pix[i] >>> 24) & 0xFF;
            // With no applyTo image every pixel is skipped, leaving the grain as in the source.
            if (a == 0 || !isWoodMask[i] || lpx == null || lw <= 0 || lh <= 0) {
                continue;
            }
            int x = i % w;
            int y = i / w;
            // Each 16-pixel cell samples the applyTo image scaled to its size, so a 16-pixel image
            // maps one to one and a 32-pixel one uses every second pixel; floorMod keeps the cell
            // offset non-negative.
            int sx = Math.floorMod(x, 16) * lw / 16;
            int sy = Math.floorMod(y, 16) * lh / 16;
            int lpxV = lpx[sy * lw + sx];
            if (((lpxV >>> 24) & 0xFF) == 0) {
                continue;
            }
            float lr = ((lpxV >>> 16) & 0xFF) / 255.0F;
            float lg = ((lpxV >>> 8) & 0xFF) / 255.0F;
            float lb = (lpxV & 0xFF) / 255.0F;
            int pxV = pix[i];
            float brassLumaPx = (0.2126F * ((pxV >>> 16) & 0xFF)
                    + 0.7152F * ((pxV >>> 8) & 0xFF)
                    + 0.0722F * (pxV & 0xFF)) / 255.0F;
            // Brightness relative to the wood average, limited to 0.45..1.35; e.g. 0.20 / 0.40
            // gives 0.5.
            float factor = Math.max(0.45F, Math.min(1.35F, brassLumaPx / woodBaseLuma));
            int rOut = clamp255(lr * factor * 255.0F);
            int gOut = clamp255(lg * factor * 255.0F);
            int bOut = clamp255(lb * factor * 255.0F);
            pix[i] = (a << 24) | (rOut << 16) | (gOut << 8) | bOut;
        }

        // Second pass: re-skin the remaining non-wood pixels with the material texture, or recolor them
        // to the flat tier colour when no material texture is available.
        float panelLuma = 0f;
        int panelN = 0;
        // The panel average covers opaque non-wood pixels, which the wood pass left untouched, and
        // defaults to 0.5 when there are none.
        for (int i = 0; i < pix.length; i++) {
            if (((pix[i] >>> 24) & 0xFF) == 0 || isWoodMask[i]) {
                continue;
            }
            int px = pix[i];
            panelLuma += Math.max(0.05F, 0.2126F * (((px >>> 16) & 0xFF) / 255.0F)
                    + 0.7152F * (((px >>> 8) & 0xFF) / 255.0F)
                    + 0.0722F * ((px & 0xFF) / 255.0F));
            panelN++;
        }
        float panelAvg = panelN > 0 ? panelLuma / panelN : 0.5F;
        // A material image re-skins the panels exactly as the wood pass did, with the panel
        // average as divisor; a transparent material sample leaves that pixel unchanged.
        if (mpx != null && mw > 0 && mh > 0) {
            for (int i = 0; i < pix.length; i++) {
                if (((pix[i] >>> 24) & 0xFF) == 0 || isWoodMask[i]) {
                    continue;
                }
                int x = i % w;
                int y = i / w;
                int sx = Math.floorMod(x, 16) * mw / 16;
                int sy = Math.floorMod(y, 16) * mh / 16;
                int mv = mpx[sy * mw + sx];
                if (((mv >>> 24) & 0xFF) == 0) {
                    continue;
                }
                float mr = ((mv >>> 16) & 0xFF) / 255.0F;
                float mg = ((mv >>> 8) & 0xFF) / 255.0F;
                float mb = (mv & 0xFF) / 255.0F;
                int px = pix[i];
                int a = (px >>> 24) & 0xFF;
                float luma = (0.2126F * ((px >>> 16) & 0xFF)
                        + 0.7152F * ((px >>> 8) & 0xFF)
                        + 0.0722F * (px & 0xFF)) / 255.0F;
                float factor = Math.max(0.45F, Math.min(1.35F, luma / panelAvg));
                pix[i] = (a << 24) | (clamp255(mr * factor * 255.0F) << 16)
                        | (clamp255(mg * factor * 255.0F) << 8) | clamp255(mb * factor * 255.0F);
            }
        } else {
            // Without a material image the panels go through recolorArgb on a copy with wood and
            // transparent pixels zeroed, and only opaque non-wood results are copied back, so the
            // re-skinned wood survives the tint.
            int[] tinted = pix.clone();
            for (int i = 0; i < tinted.length; i++) {
                if (isWoodMask[i] || ((tinted[i] >>> 24) & 0xFF) == 0) {
                    tinted[i] = 0; // wood and transparent pixels stay out of the recolor
                }
            }
            TextureRecolor.recolorArgb(tinted, w, h, color);
            for (int i = 0; i < pix.length; i++) {
                if (!isWoodMask[i] && ((tinted[i] >>> 24) & 0xFF) != 0) {
                    pix[i] = tinted[i];
                }
            }
        }
        return out;
    }

    /**
     * Loads a material's representative texture (block or item art) from its mod's jar, the game jar
     * for vanilla, or the kubejs folder for kubejs materials. Tags yield nothing.
     */
    private static BufferedImage loadMaterialTexture(String material) {
        // Null for null, blank or # tag values. The id is split at the first colon with minecraft
        // as default, and five candidates are tried in order, the first image found winning; for
        // minecraft:iron_ingot they are block/iron_ingot_block, block/iron_block,
        // block/iron_ingot, item/iron_ingot and item/iron_ingot again, since the last replacement
        // finds no _block.
        if (material == null || material.isBlank() || material.startsWith("#")) {
            return null;
        }
        String trimmed = material.trim();
        String ns;
        String path;
        int sep = trimmed.indexOf(':');
        if (sep >= 0) {
            ns = trimmed.substring(0, sep);
            path = trimmed.substring(sep + 1);
        } else {
            ns = "minecraft";
            path = trimmed;
        }
        String[] entries = {
                "assets/" + ns + "/textures/block/" + path + "_block.png",
                "assets/" + ns + "/textures/block/" + path.replace("_ingot", "_block") + ".png",
                "assets/" + ns + "/textures/block/" + path + ".png",
                "assets/" + ns + "/textures/item/" + path + ".png",
                "assets/" + ns + "/textures/item/" + path.replace("_block", "_ingot") + ".png"};
        // Candidates are read from the mod whose id equals the namespace, by resource lookup then
        // from its zip; for the minecraft namespace readVanillaBlockTexture is tried as well, and
        // for kubejs the game directory's kubejs folder.
        IModFile file = modFile(ns);
        for (String candidate : entries) {
            BufferedImage img = null;
            if (file != null) {
                img = readImage(file.findResource(candidate));
                if (img == null) {
                    img = readImageFromJar(file.getFilePath(), candidate);
                }
            }
            if (img == null && "minecraft".equals(ns)) {
                img = readVanillaBlockTexture(candidate);
            }
            if (img == null && "kubejs".equals(ns)) {
                // The file sits at <game dir>/kubejs/assets/kubejs/textures/...; an unreadable
                // file is ignored and the next candidate tried. This image is returned without
                // ARGB normalisation, which composeCasing makes up for by copying it with
                // copyArgb.
                Path kubejsFile = FMLPaths.GAMEDIR.get().resolve("kubejs").resolve(candidate);
                if (Files.isRegularFile(kubejsFile)) {
                    try {
                        img = ImageIO.read(kubejsFile.toFile());
                    } catch (IOException ignored) {
                    }
                }
            }
            if (img != null) {
                return img;
            }
        }
        return null;
    }

    /** Squared RGB distance between a pixel and a reference colour. */
    private static float colorDist2(float r, float g, float b, float[] ref) {
        // No square root is taken, so callers compare against a squared threshold.
        float dr = r - ref[0], dg = g - ref[1], db = b - ref[2];
        return dr * dr + dg * dg + db * db;
    }

    /**
     * Rounds half up and clamps to 0..255, e.g. 255.6 gives 255, -3.2 gives 0 and 127.5 gives 128.
     */
    private static int clamp255(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /**
     * Resolves an applyTo id to a block texture: null for blank or # tag values, minecraft as
     * default namespace, then <path>.png and <path>_side.png; a path containing log, wood, stem or
     * hyphae tries <path>_top.png third. E.g. minecraft:stripped_oak_log tries stripped_oak_log,
     * stripped_oak_log_side and stripped_oak_log_top under textures/block, and the first image
     * found wins.
     */
    private static BufferedImage loadBlockTexture(String applyTo) {
        if (applyTo == null || applyTo.isBlank()) {
            return null;
        }
        applyTo = applyTo.trim();
        if (applyTo.startsWith("#")) {
            return null;
        }
        String ns;
        String path;
        int sep = applyTo.indexOf(':');
        if (sep >= 0) {
            ns = applyTo.substring(0, sep);
            path = applyTo.substring(sep + 1);
        } else {
            ns = "minecraft";
            path = applyTo;
        }
        String entry = "assets/" + ns + "/textures/block/" + path + ".png";
        // try a few common texture name variants (plus the top face for logs and stems)
        String[] entries = {entry, "assets/" + ns + "/textures/block/" + path + "_side.png",
                "assets/" + ns + "/textures/block/" + path + ".png"};
        if (path.contains("log") || path.contains("wood") || path.contains("stem") || path.contains("hyphae")) {
            entries = new String[]{entry, "assets/" + ns + "/textures/block/" + path + "_side.png",
                    "assets/" + ns + "/textures/block/" + path + "_top.png"};
        }
        IModFile file = modFile(ns);
        for (String candidate : entries) {
            BufferedImage img = null;
            if (file != null) {
                img = readImage(file.findResource(candidate));
                if (img == null) {
                    img = readImageFromJar(file.getFilePath(), candidate);
                }
            }
            if (img == null && "minecraft".equals(ns)) {
                img = readVanillaBlockTexture(candidate);
            }
            if (img != null) {
                return img;
            }
        }
        return null;
    }

    /**
     * Reads an entry from the mod file registered as minecraft, if the loader exposes one, by
     * resource lookup then from its zip; null otherwise.
     */
    private static BufferedImage readVanillaBlockTexture(String entry) {
        IModFile file = modFile("minecraft");
        if (file != null) {
            BufferedImage img = readImage(file.findResource(entry));
            if (img != null) {
                return img;
            }
            img = readImageFromJar(file.getFilePath(), entry);
            if (img != null) {
                return img;
            }
        }
        return null;
    }

    /**
     * Resolves the material as writeCasingAssets does, the casing's own material first and the
     * tier's upgradeMaterial otherwise, and writes no recipe at all when both are blank.
     */
    private static void writeCasingRecipes(Path root, TierDefinition tier) throws IOException {
        String id = tier.id();
        TierDefinition.CasingSettings casingCfg = tier.create().casing();
        String material = casingCfg.material().isBlank()
                ? tier.upgradeMaterial() : casingCfg.material();
        if (material == null || material.isBlank()) {
            CustomTiersMod.LOGGER.warn("Tier '{}': casing has no material / upgradeMaterial — skipping recipes", id);
            return;
        }
        String materialIng = ingredientJson(material);
        String result = "custom_tiers:" + id + "_casing";
        // Default base: two item_application recipes, one for each c: tag of stripped logs and
        // stripped woods.
        if (casingCfg.usesDefaultLogBase()) {
            // default log base: accept any stripped log or any stripped wood.
            writeItemApplication(root, id + "_casing_from_log", "{\"tag\":\"c:stripped_logs\"}", materialIng, result);
            writeItemApplication(root, id + "_casing_from_wood", "{\"tag\":\"c:stripped_woods\"}", materialIng, result);
        } else {
            // explicit applyTo override: accept exactly that item (tag or item id).
            String appliedIng = ingredientJson(casingCfg.applyTo().trim());
            // The file name is derived from applyTo with : and / turned into _ and # into t, so
            // #minecraft:logs gives <id>_casing_from_tminecraft_logs.
            writeItemApplication(root, id + "_casing_from_"
                            + casingCfg.applyTo().trim().replace(':', '_').replace('#', 't').replace('/', '_'),
                    appliedIng, materialIng, result);
        }
    }

    /**
     * A leading # makes a tag ingredient without the #; anything else is an item, with minecraft:
     * added when there is no namespace. E.g. #c:ingots/iron gives {"tag":"c:ingots/iron"} and
     * iron_ingot gives {"item":"minecraft:iron_ingot"}.
     */
    private static String ingredientJson(String value) {
        value = value.trim();
        if (value.startsWith("#")) {
            return "{\"tag\":\"" + escapeJson(value.substring(1)) + "\"}";
        }
        if (!value.contains(":")) {
            value = "minecraft:" + value;
        }
        return "{\"item\":\"" + escapeJson(value) + "\"}";
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order the backslash just put
     * in front of each quote would be doubled too.
     */
    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Ingredients are listed with the applied block first and the material second; the result is
     * the casing block id.
     */
    private static void writeItemApplication(Path root, String fileName, String ingredientA, String ingredientB,
                                             String resultId) throws IOException {
        String json = "{\n"
                + "  \"type\": \"create:item_application\",\n"
                + "  \"ingredients\": [\n"
                + "    " + ingredientA + ",\n"
                + "    " + ingredientB + "\n"
                + "  ],\n"
                + "  \"results\": [\n"
                + "    { \"id\": \"" + escapeJson(resultId) + "\" }\n"
                + "  ]\n"
                + "}\n";
        write(root, "data/custom_tiers/recipe/item_application/" + fileName + ".json", json);
    }

    /**
     * Drops the casing itself when it survives the explosion, like writeSimpleLoot with a fixed
     * item.
     */
    private static void writeCasingLoot(Path root, String id) throws IOException {
        String json = "{\n  \"type\": \"minecraft:block\",\n  \"pools\": [\n    {\n"
                + "      \"bonus_rolls\": 0.0,\n"
                + "      \"conditions\": [{ \"condition\": \"minecraft:survives_explosion\" }],\n"
                + "      \"entries\": [{ \"type\": \"minecraft:item\", \"name\": \"custom_tiers:" + id + "_casing\" }],\n"
                + "      \"rolls\": 1.0\n    }\n  ]\n}\n";
        write(root, "data/custom_tiers/loot_table/blocks/" + id + "_casing.json", json);
    }

    // Mekanism blocks keep their contents when broken by copying the block entity's name and components.
    private static void writeMekanismLootAndTags(Path root, String id) throws IOException {
        // Covers the eleven MEK_MACHINE_BLOCKS plus the nine factories, twenty block ids per tier,
        // each with a component-copy loot table and a pickaxe tag entry.
        ArrayList<String> blockIds = new ArrayList<>();
        for (String base : MEK_MACHINE_BLOCKS) {
            blockIds.add(id + "_" + base);
        }
        for (String type : MEK_FACTORY_TYPES) {
            blockIds.add(id + "_" + type + "_factory");
        }
        for (String name : blockIds) {
            writeComponentCopyLoot(root, name);
            appendPickaxeMineable(root, "custom_tiers:" + name);
        }
    }

    /**
     * Unlike writeSimpleLoot there is no survives_explosion condition; the two functions copy the
     * custom name and the data components of the block entity onto the dropped item.
     */
    private static void writeComponentCopyLoot(Path root, String blockId) throws IOException {
        String block = "custom_tiers:" + blockId;
        String json = "{\n  \"type\": \"minecraft:block\",\n  \"pools\": [{\n"
                + "    \"bonus_rolls\": 0.0,\n"
                + "    \"entries\": [{\n      \"type\": \"minecraft:item\",\n"
                + "      \"functions\": [\n"
                + "        { \"function\": \"minecraft:copy_name\", \"source\": \"block_entity\" },\n"
                + "        { \"function\": \"minecraft:copy_components\", \"source\": \"block_entity\" }\n"
                + "      ],\n"
                + "      \"name\": \"" + block + "\"\n    }],\n"
                + "    \"rolls\": 1.0\n  }]\n}\n";
        write(root, "data/custom_tiers/loot_table/blocks/" + blockId + ".json", json);
    }

    private static void writeCmmLootAndTags(Path root, String id) throws IOException {
        for (String machine : CMM_MACHINE_BLOCKS) {
            String blockId = id + "_" + machine;
            writeSimpleLoot(root, blockId, "custom_tiers:" + blockId);
            appendPickaxeMineable(root, "custom_tiers:" + blockId);
            appendAxeMineable(root, "custom_tiers:" + blockId);
        }
    }

    /**
     * Six storage blocks join the axe tag and the shulker box the pickaxe tag; all seven drop
     * themselves with their stored data.
     */
    private static void writeSsLootAndTags(Path root, String id) throws IOException {
        for (String base : SS_AXE_BLOCKS) {
            String blockId = id + "_" + base;
            writeStorageLoot(root, blockId);
            appendAxeMineable(root, "custom_tiers:" + blockId);
        }
        String shulkerId = id + "_shulker_box";
        writeStorageLoot(root, shulkerId);
        appendPickaxeMineable(root, "custom_tiers:" + shulkerId);
    }

    /**
     * Here the copy functions sit on the pool rather than on the entry, and copy_storage_data
     * comes from the sophisticatedstorage namespace; there is no explosion condition.
     */
    private static void writeStorageLoot(Path root, String blockId) throws IOException {
        // drops the block itself with its custom name and stored contents
        String block = "custom_tiers:" + blockId;
        String json = "{\n  \"type\": \"minecraft:block\",\n  \"pools\": [{\n"
                + "    \"bonus_rolls\": 0.0,\n"
                + "    \"entries\": [{ \"type\": \"minecraft:item\", \"name\": \"" + block + "\" }],\n"
                + "    \"functions\": [\n"
                + "      { \"function\": \"minecraft:copy_name\", \"source\": \"block_entity\" },\n"
                + "      { \"function\": \"sophisticatedstorage:copy_storage_data\" }\n"
                + "    ],\n"
                + "    \"rolls\": 1.0\n  }]\n}\n";
        write(root, "data/custom_tiers/loot_table/blocks/" + blockId + ".json", json);
    }

    /**
     * Every tier shares this one tag file, so each call rereads and rewrites it through
     * appendTagValue.
     */
    private static void appendPickaxeMineable(Path root, String blockId) throws IOException {
        appendTagValue(root.resolve("data/minecraft/tags/block/mineable/pickaxe.json"), blockId);
    }

    private static void appendAxeMineable(Path root, String blockId) throws IOException {
        appendTagValue(root.resolve("data/minecraft/tags/block/mineable/axe.json"), blockId);
    }

    /**
     * The casing joins create's casing block and item tags and both mineable tags, while its
     * encased shaft and cogwheels join only the axe tag.
     */
    private static void writeCasingTags(Path root, String id) throws IOException {
        String block = "custom_tiers:" + id + "_casing";
        // casing joins Create's casing block and item tags
        appendTagValue(root.resolve("data/create/tags/block/casing.json"), block);
        appendTagValue(root.resolve("data/create/tags/item/casing.json"), block);
        appendTagValue(root.resolve("data/minecraft/tags/block/mineable/pickaxe.json"), block);
        // casing and its encased shafts / cogwheels are axe-mineable
        appendTagValue(root.resolve("data/minecraft/tags/block/mineable/axe.json"), block);
        for (String encased : new String[]{id + "_encased_shaft", id + "_encased_cogwheel",
                id + "_encased_large_cogwheel"}) {
            appendTagValue(root.resolve("data/minecraft/tags/block/mineable/axe.json"),
                    "custom_tiers:" + encased);
        }
    }

    /** Appends a value to a replace:false tag file, keeping the namespaced values already in it. */
    private static void appendTagValue(Path tagFile, String value) throws IOException {
        // Rebuilds the list from the existing file by pairing up double quotes and keeping every
        // quoted token that contains a colon, which drops the replace and values keys. A
        // LinkedHashSet keeps first-seen order and ignores repeats, so a file holding
        // custom_tiers:a_depot plus a new custom_tiers:a_basin is rewritten with both in that
        // order.
        LinkedHashSet<String> values = new LinkedHashSet<>();
        if (Files.isRegularFile(tagFile)) {
            String existing = Files.readString(tagFile);
            int idx = 0;
            while ((idx = existing.indexOf('"', idx)) >= 0) {
                int end = existing.indexOf('"', idx + 1);
                if (end < 0) {
                    break;
                }
                String token = existing.substring(idx + 1, end);
                if (token.contains(":") && !token.equals("values")) {
                    values.add(token);
                }
                idx = end + 1;
            }
        }
        // The new value goes last; if it was already present its earlier position is kept.
        values.add(value);
        StringBuilder json = new StringBuilder();
        json.append("{\n  \"replace\": false,\n  \"values\": [\n");
        boolean first = true;
        for (String v : values) {
            if (!first) {
                json.append(",\n");
            }
            first = false;
            json.append("    \"").append(v).append('"');
        }
        json.append("\n  ]\n}\n");
        // The whole file is rewritten on every call, with replace set to false.
        Files.createDirectories(tagFile.getParent());
        Files.writeString(tagFile, json.toString(), StandardCharsets.UTF_8);
    }

    /**
     * Keys are the MEK_TX paths; missing textures are dropped without a log line and
     * writeMekanismAssets skips them.
     */
    private static Map<String, BufferedImage> loadMekSources() {
        Map<String, BufferedImage> out = new HashMap<>();
        IModFile file = modFile("mekanism");
        if (file == null) {
            return out;
        }
        for (String tx : MEK_TX) {
            String entry = "assets/mekanism/textures/" + tx + ".png";
            BufferedImage image = readImage(file.findResource(entry));
            if (image == null) {
                image = readImageFromJar(file.getFilePath(), entry);
            }
            if (image != null) {
                out.put(tx, image);
            }
        }
        return out;
    }

    private static void writeMekanismAssets(Path root, String id, String displayName, int color,
                                            Map<String, BufferedImage> sources, Map<String, String> lang,
                                            boolean installer) throws IOException {
        for (String tx : MEK_TX) {
            BufferedImage src = sources.get(tx);
            if (src == null) {
                continue;
            }
            // out is used only in the last branch; the installer texture becomes
            // item/<id>_tier_installer.png and the factory LED block/factory/<id>_led.png, the
            // paths the installer model and the factory models refer to.
            String out = tx.replace("ultimate_", id + "_").replace("ultimate/", id + "/");
            if (tx.startsWith("item/")) {
                writeRecolored(root, "assets/custom_tiers/textures/item/" + id + "_tier_installer.png", src, color);
            } else if (tx.equals("block/factory/led")) {
                writeRecolored(root, "assets/custom_tiers/textures/block/factory/" + id + "_led.png", src, color);
            } else {
                writeRecolored(root, "assets/custom_tiers/textures/" + out + ".png", src, color);
            }
        }

        // transmitters: small or large model per type
        writeMekTransmitter(root, id, "universal_cable", "small");
        writeMekTransmitter(root, id, "mechanical_pipe", "large");
        writeMekTransmitter(root, id, "pressurized_tube", "small");
        writeMekTransmitter(root, id, "logistical_transporter", "large");
        writeMekTransmitter(root, id, "thermodynamic_conductor", "small");

        // bin
        write(root, "assets/custom_tiers/models/block/bin/" + id + ".json",
                ("""
                {
                  "parent": "mekanism:block/bin/basic",
                  "textures": {
                    "led": "custom_tiers:block/bin/%s_led",
                    "side": "custom_tiers:block/bin/%s_side",
                    "back": "custom_tiers:block/bin/%s_back"
                  }
                }
                """).formatted(id, id, id));
        // The active bin model applies the same three tier textures to mekanism's active parent;
        // facingActive picks between the two by the active property.
        write(root, "assets/custom_tiers/models/block/bin/active/" + id + ".json",
                ("""
                {
                  "parent": "mekanism:block/bin/active/basic",
                  "textures": {
                    "led": "custom_tiers:block/bin/%s_led",
                    "side": "custom_tiers:block/bin/%s_side",
                    "back": "custom_tiers:block/bin/%s_back"
                  }
                }
                """).formatted(id, id, id));
        write(root, "assets/custom_tiers/blockstates/" + id + "_bin.json",
                facingActive("custom_tiers:block/bin/" + id, "custom_tiers:block/bin/active/" + id));

        // fluid tank — Mekanism's own models
        write(root, "assets/custom_tiers/blockstates/" + id + "_fluid_tank.json",
                ("{\"variants\":{\"active=false\":{\"model\":\"mekanism:block/fluid_tank\"},"
                        + "\"active=true\":{\"model\":\"mekanism:block/fluid_tank_active\"}}}\n"));

        // energy cube
        write(root, "assets/custom_tiers/models/block/energy_cube/" + id + ".json",
                ("""
                {
                  "parent": "mekanism:block/energy_cube/base",
                  "textures": {
                    "corner": "custom_tiers:block/models/energy_cube_%s_corner"
                  }
                }
                """).formatted(id));
        // The energy cube can face all six directions, so it gets facingCube; the chemical tank
        // below gets only the four horizontal facings.
        write(root, "assets/custom_tiers/blockstates/" + id + "_energy_cube.json",
                facingCube("custom_tiers:block/energy_cube/" + id));

        // chemical tank (facing Y)
        write(root, "assets/custom_tiers/models/block/chemical_tank/" + id + ".json",
                ("""
                {
                  "parent": "mekanism:block/chemical_tank/base",
                  "textures": {
                    "valve": "custom_tiers:block/models/chemical_tank_%s_valve"
                  }
                }
                """).formatted(id));
        write(root, "assets/custom_tiers/blockstates/" + id + "_chemical_tank.json",
                facingY("custom_tiers:block/chemical_tank/" + id));

        // item models
        write(root, "assets/custom_tiers/models/item/" + id + "_universal_cable.json",
                parentModel("custom_tiers:block/transmitter/small/universal_cable/" + id));
        write(root, "assets/custom_tiers/models/item/" + id + "_mechanical_pipe.json",
                parentModel("custom_tiers:block/transmitter/large/mechanical_pipe/" + id));
        write(root, "assets/custom_tiers/models/item/" + id + "_pressurized_tube.json",
                parentModel("custom_tiers:block/transmitter/small/pressurized_tube/" + id));
        write(root, "assets/custom_tiers/models/item/" + id + "_logistical_transporter.json",
                parentModel("custom_tiers:block/transmitter/large/logistical_transporter/" + id));
        write(root, "assets/custom_tiers/models/item/" + id + "_thermodynamic_conductor.json",
                parentModel("custom_tiers:block/transmitter/small/thermodynamic_conductor/" + id));
        write(root, "assets/custom_tiers/models/item/" + id + "_bin.json", parentModel("custom_tiers:block/bin/" + id));
        // Fluid tank and energy cube items use the builtin/entity display constants rather than a
        // parent block model.
        write(root, "assets/custom_tiers/models/item/" + id + "_fluid_tank.json", MEK_FLUID_TANK_ITEM);
        write(root, "assets/custom_tiers/models/item/" + id + "_energy_cube.json", MEK_ENERGY_CUBE_ITEM);
        write(root, "assets/custom_tiers/models/item/" + id + "_chemical_tank.json",
                parentModel("custom_tiers:block/chemical_tank/" + id));

        // induction cell
        write(root, "assets/custom_tiers/models/block/induction/cell/" + id + ".json",
                ("""
                {
                  "render_type": "minecraft:cutout",
                  "parent": "mekanism:block/induction/cell/basic",
                  "textures": {
                    "particle": "custom_tiers:block/%s_induction_cell",
                    "all": "custom_tiers:block/%s_induction_cell"
                  }
                }
                """).formatted(id, id));
        // Induction cell and provider each have a single unrotated variant.
        write(root, "assets/custom_tiers/blockstates/" + id + "_induction_cell.json",
                "{\"variants\":{\"\":{\"model\":\"custom_tiers:block/induction/cell/" + id + "\"}}}\n");
        write(root, "assets/custom_tiers/models/item/" + id + "_induction_cell.json",
                parentModel("custom_tiers:block/induction/cell/" + id));

        // induction provider — glow stays shared, status LED per tier
        write(root, "assets/custom_tiers/models/block/induction/provider/" + id + ".json",
                ("""
                {
                  "render_type": "minecraft:cutout",
                  "parent": "mekanism:block/induction/provider/base",
                  "textures": {
                    "particle": "custom_tiers:block/%s_induction_provider",
                    "all": "custom_tiers:block/%s_induction_provider",
                    "glow": "mekanism:block/induction_provider_glow",
                    "led": "custom_tiers:block/%s_induction_provider_led"
                  }
                }
                """).formatted(id, id, id));
        write(root, "assets/custom_tiers/blockstates/" + id + "_induction_provider.json",
                "{\"variants\":{\"\":{\"model\":\"custom_tiers:block/induction/provider/" + id + "\"}}}\n");
        write(root, "assets/custom_tiers/models/item/" + id + "_induction_provider.json",
                parentModel("custom_tiers:block/induction/provider/" + id));

        // Each factory model's front LED names block/factory/<id>_led, the texture the MEK_TX loop
        // above wrote.
        writeMekFactories(root, id);

        // The installer model and lang name depend on this flag, while its texture is recolored
        // whenever the source exists.
        if (installer) {
            write(root, "assets/custom_tiers/models/item/" + id + "_tier_installer.json",
                    "{\n  \"parent\": \"minecraft:item/generated\",\n  \"textures\": {\n"
                            + "    \"layer0\": \"custom_tiers:item/" + id + "_tier_installer\"\n  }\n}\n");
            lang.put("item.custom_tiers." + id + "_tier_installer", displayName + " Tier Installer");
        }
        for (String base : MEK_MACHINE_BLOCKS) {
            lang.put("block.custom_tiers." + id + "_" + base, displayName + " " + prettyMek(base));
        }
        for (String type : MEK_FACTORY_TYPES) {
            lang.put("block.custom_tiers." + id + "_" + type + "_factory", displayName + " " + prettyMek(type + "_factory"));
        }
        // Loot tables and pickaxe tags for all twenty Mekanism blocks of the tier.
        writeMekanismLootAndTags(root, id);
    }

    /**
     * In each template %1$s is the factory type and %2$s the tier id; type smelting and id ruby
     * give a particle of mekanism:block/factory/smelting/smelting_factory_front and an LED of
     * custom_tiers:block/factory/ruby_led. The active model swaps the base's front texture and the
     * LED parent for their active versions.
     */
    private static void writeMekFactories(Path root, String id) throws IOException {
        for (String type : MEK_FACTORY_TYPES) {
            // composite model: Mekanism's factory base plus a front LED with this tier's texture
            write(root, "assets/custom_tiers/models/block/factory/" + type + "/" + id + ".json",
                    ("""
                    {
                      "loader": "neoforge:composite",
                      "parent": "block/block",
                      "textures": {
                        "particle": "mekanism:block/factory/%1$s/%1$s_factory_front"
                      },
                      "children": {
                        "base": {"parent": "mekanism:block/factory/%1$s/base"},
                        "front_led": {
                          "parent": "mekanism:block/factory/front_led/ultimate",
                          "textures": {"led": "custom_tiers:block/factory/%2$s_led"}
                        }
                      }
                    }
                    """).formatted(type, id));
            // active variant
            write(root, "assets/custom_tiers/models/block/factory/" + type + "/active/" + id + ".json",
                    ("""
                    {
                      "loader": "neoforge:composite",
                      "parent": "block/block",
                      "textures": {
                        "particle": "mekanism:block/factory/%1$s/%1$s_factory_front"
                      },
                      "children": {
                        "base": {
                          "parent": "mekanism:block/factory/%1$s/base",
                          "textures": {"front": "mekanism:block/factory/%1$s/%1$s_factory_front_active"}
                        },
                        "front_led": {
                          "parent": "mekanism:block/factory/front_led/active/ultimate",
                          "textures": {"led": "custom_tiers:block/factory/%2$s_led"}
                        }
                      }
                    }
                    """).formatted(type, id));
            // The blockstate chooses between the two models by facing and active; the item model
            // uses the inactive one.
            write(root, "assets/custom_tiers/blockstates/" + id + "_" + type + "_factory.json",
                    facingActive("custom_tiers:block/factory/" + type + "/" + id,
                            "custom_tiers:block/factory/" + type + "/active/" + id));
            write(root, "assets/custom_tiers/models/item/" + id + "_" + type + "_factory.json",
                    parentModel("custom_tiers:block/factory/" + type + "/" + id));
        }
    }

    /**
     * The vertical texture fills side and side_opaque and the plain one center_down and
     * center_opaque, both recolored from MEK_TX, e.g. block/models/multipart/ruby_universal_cable
     * and its _vertical twin. size picks the parent mekanism:block/transmitter/<size>/<size> and
     * the model folder, so the item models in writeMekanismAssets must use the same size.
     */
    private static void writeMekTransmitter(Path root, String id, String base, String size) throws IOException {
        String vertical = "custom_tiers:block/models/multipart/" + id + "_" + base + "_vertical";
        String normal = "custom_tiers:block/models/multipart/" + id + "_" + base;
        String parent = "mekanism:block/transmitter/" + size + "/" + size;
        write(root, "assets/custom_tiers/models/block/transmitter/" + size + "/" + base + "/" + id + ".json",
                ("""
                {
                  "parent": "%s",
                  "textures": {
                    "side": "%s",
                    "center_down": "%s",
                    "side_opaque": "%s",
                    "center_opaque": "%s"
                  }
                }
                """).formatted(parent, vertical, normal, vertical, normal));
        write(root, "assets/custom_tiers/blockstates/" + id + "_" + base + ".json",
                "{\"variants\":{\"\":{\"model\":\"custom_tiers:block/transmitter/" + size + "/" + base + "/" + id + "\"}}}\n");
    }

    /**
     * Eight variants, the four horizontal facings for each active state; north is unrotated and
     * the others turn by y 90, 180 or -90.
     */
    private static String facingActive(String baseModel, String activeModel) {
        return ("""
                {
                  "variants": {
                    "facing=north,active=false":{"model":"%1$s"},
                    "facing=south,active=false":{"model":"%1$s","y":180},
                    "facing=east,active=false":{"model":"%1$s","y":90},
                    "facing=west,active=false":{"model":"%1$s","y":-90},
                    "facing=north,active=true":{"model":"%2$s"},
                    "facing=south,active=true":{"model":"%2$s","y":180},
                    "facing=east,active=true":{"model":"%2$s","y":90},
                    "facing=west,active=true":{"model":"%2$s","y":-90}
                  }
                }
                """)
                .formatted(baseModel, activeModel);
    }

    /**
     * Six facings: up and down tip the model by x -90 and x 90, the horizontal ones turn by y as
     * in facingActive.
     */
    private static String facingCube(String model) {
        return ("""
                {
                  "variants": {
                    "facing=up":{"model":"%1$s","x":-90},
                    "facing=down":{"model":"%1$s","x":90},
                    "facing=north":{"model":"%1$s"},
                    "facing=south":{"model":"%1$s","y":180},
                    "facing=east":{"model":"%1$s","y":90},
                    "facing=west":{"model":"%1$s","y":-90}
                  }
                }
                """)
                .formatted(model);
    }

    /**
     * Four horizontal facings only, with the same y turns as facingActive.
     */
    private static String facingY(String model) {
        return ("""
                {
                  "variants": {
                    "facing=north":{"model":"%1$s"},
                    "facing=south":{"model":"%1$s","y":180},
                    "facing=east":{"model":"%1$s","y":90},
                    "facing=west":{"model":"%1$s","y":-90}
                  }
                }
                """)
                .formatted(model);
    }

    /**
     * Explicit names for the listed Mekanism keys; anything else, such as bin, falls back to
     * titleCase and gives Bin.
     */
    private static String prettyMek(String base) {
        return switch (base) {
            case "universal_cable" -> "Universal Cable";
            case "mechanical_pipe" -> "Mechanical Pipe";
            case "pressurized_tube" -> "Pressurized Tube";
            case "logistical_transporter" -> "Logistical Transporter";
            case "thermodynamic_conductor" -> "Thermodynamic Conductor";
            case "fluid_tank" -> "Fluid Tank";
            case "energy_cube" -> "Energy Cube";
            case "chemical_tank" -> "Chemical Tank";
            case "induction_cell" -> "Induction Cell";
            case "induction_provider" -> "Induction Provider";
            case "smelting_factory" -> "Smelting Factory";
            case "enriching_factory" -> "Enriching Factory";
            case "crushing_factory" -> "Crushing Factory";
            case "compressing_factory" -> "Compressing Factory";
            case "combining_factory" -> "Combining Factory";
            case "purifying_factory" -> "Purifying Factory";
            case "injecting_factory" -> "Injecting Factory";
            case "infusing_factory" -> "Infusing Factory";
            case "sawing_factory" -> "Sawing Factory";
            default -> titleCase(base);
        };
    }

    /**
     * Copies first so the shared source is not changed, recolors the copy's packed ARGB raster in
     * place, then writes it as PNG after creating the parent folders.
     */
    private static void writeRecolored(Path root, String relativePath, BufferedImage src, int color)
            throws IOException {
        BufferedImage out = copyArgb(src);
        TextureRecolor.recolorArgb(((DataBufferInt) out.getRaster().getDataBuffer()).getData(),
                out.getWidth(), out.getHeight(), color);
        Path path = root.resolve(relativePath);
        Files.createDirectories(path.getParent());
        ImageIO.write(out, "PNG", path.toFile());
    }

    /**
     * Texture id of a per-tier block texture, e.g. tex("ruby", "spout_nozzle") gives
     * custom_tiers:block/ruby_spout_nozzle.
     */
    private static String tex(String id, String texture) {
        return "custom_tiers:block/" + id + "_" + texture;
    }

    /**
     * Each model takes a createmoremachines parent and points its slots at the tier's recolored
     * textures; several slots share one texture, with gearbox_top and most particles using casing
     * and the basin and spout particles using alloy_block. The three deployer models share one
     * texture map.
     */
    private static void writeCmmModels(Path root, String id) throws IOException {
        String p = "custom_tiers:block/" + id + "_";

        writeModel(root, id + "_depot", "createmoremachines:block/depot", Map.of(
                "top", p + "depot_top",
                "casing", p + "casing",
                "side", p + "depot_side",
                "particle", p + "casing"));

        writeModel(root, id + "_basin", "createmoremachines:block/basin", Map.of(
                "basin", p + "basin",
                "particle", p + "alloy_block"));
        writeModel(root, id + "_basin_directional", "createmoremachines:block/basin_directional", Map.of(
                "basin", p + "basin",
                "canal", p + "basin_canal",
                "particle", p + "alloy_block"));

        Map<String, String> deployerTextures = Map.of(
                "casing_piston", p + "casing_piston",
                "piston_bottom", p + "piston_bottom",
                "piston_inner", p + "press_bottom",
                "andesite_casing_short", p + "casing_short",
                "gearbox", p + "gearbox",
                "gearbox_top", p + "casing");
        writeModel(root, id + "_deployer_horizontal", "createmoremachines:block/deployer_horizontal", deployerTextures);
        writeModel(root, id + "_deployer_vertical", "createmoremachines:block/deployer_vertical", deployerTextures);
        writeModel(root, id + "_deployer_item", "createmoremachines:block/deployer_item", deployerTextures);

        writeModel(root, id + "_mechanical_mixer", "createmoremachines:block/mechanical_mixer", Map.of(
                "casing", p + "casing",
                "side", p + "mixer_side",
                "top", p + "press_top",
                "particle", p + "casing"));
        writeModel(root, id + "_mechanical_mixer_item", "createmoremachines:block/mechanical_mixer_item", Map.of(
                "top", p + "press_top",
                "casing", p + "casing",
                "head", p + "mixer_head",
                "side", p + "mixer_side",
                "particle", p + "casing"));

        writeModel(root, id + "_mechanical_press", "createmoremachines:block/mechanical_press", Map.of(
                "side", p + "press_side",
                "gearbox", p + "gearbox",
                "gearbox_top", p + "casing",
                "mechanical_press_bottom", p + "press_bottom",
                "mechanical_press_top", p + "press_top",
                "particle", p + "casing"));
        writeModel(root, id + "_mechanical_press_item", "createmoremachines:block/mechanical_press_item", Map.of(
                "mechanical_press_side", p + "press_side",
                "gearbox", p + "gearbox",
                "gearbox_top", p + "casing",
                "mechanical_press_bottom", p + "press_bottom",
                "mechanical_press_top", p + "press_top",
                "particle", p + "casing"));

        writeModel(root, id + "_spout", "createmoremachines:block/spout", Map.of(
                "spout", p + "spout",
                "pipe", p + "encased_pipe",
                "particle", p + "alloy_block"));
        writeModel(root, id + "_spout_item", "createmoremachines:block/spout_item", Map.of(
                "spout", p + "spout",
                "nozzle", p + "spout_nozzle",
                "pipe", p + "encased_pipe",
                "particle", p + "alloy_block"));
    }

    /**
     * JsonObject keeps insertion order, which here follows Map.of iteration, so the key order
     * inside the written textures object is unspecified; lookups by slot name do not depend on it.
     */
    private static void writeModel(Path root, String name, String parent, Map<String, String> textures)
            throws IOException {
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent);
        JsonObject texObj = new JsonObject();
        textures.forEach(texObj::addProperty);
        model.add("textures", texObj);
        write(root, "assets/custom_tiers/models/block/" + name + ".json", GSON.toJson(model) + "\n");
    }

    /**
     * These four models are written into the createmoremachines namespace, not custom_tiers, as
     * spout/top, spout/middle, spout/bottom and mechanical_mixer/head entries named after the
     * tier; the spout bottom gets no particle slot.
     */
    private static void writeCmmPartials(Path root, String id) throws IOException {
        String nozzleTex = tex(id, "spout_nozzle");
        writeModelUnder(root, "assets/createmoremachines/models/block/spout/top/" + id + "_spout_top.json",
                "createmoremachines:block/spout_top", Map.of("nozzle", nozzleTex, "particle", nozzleTex));
        writeModelUnder(root, "assets/createmoremachines/models/block/spout/middle/" + id + "_spout_middle.json",
                "createmoremachines:block/spout_middle", Map.of("nozzle", nozzleTex, "particle", nozzleTex));
        writeModelUnder(root, "assets/createmoremachines/models/block/spout/bottom/" + id + "_spout_bottom.json",
                "createmoremachines:block/spout_bottom", Map.of("nozzle", nozzleTex));
        writeModelUnder(root, "assets/createmoremachines/models/block/mechanical_mixer/head/" + id + "_mechanical_mixer_head.json",
                "createmoremachines:block/mechanical_mixer_head", Map.of("head", tex(id, "mixer_head")));
    }

    private static void writeModelUnder(Path root, String relativePath, String parent, Map<String, String> textures)
            throws IOException {
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent);
        JsonObject texObj = new JsonObject();
        textures.forEach(texObj::addProperty);
        model.add("textures", texObj);
        write(root, relativePath, GSON.toJson(model) + "\n");
    }

    /**
     * Each bundled example blockstate is copied with its createmoremachines model ids swapped for
     * this tier's.
     */
    private static void writeCmmBlockstates(Path root, String id) throws IOException {
        remapExampleBlockstate(root, "example_depot.json", id + "_depot.json", Map.of(
                "createmoremachines:block/depot/beyond_depot",
                "custom_tiers:block/" + id + "_depot"));
        // beyond_basin is a prefix of beyond_basin_directional, yet either replacement order gives
        // the same text: replacing the shorter key first already turns
        // .../beyond_basin_directional into custom_tiers:block/<id>_basin_directional.
        remapExampleBlockstate(root, "example_basin.json", id + "_basin.json", Map.of(
                "createmoremachines:block/basin/beyond_basin_directional",
                "custom_tiers:block/" + id + "_basin_directional",
                "createmoremachines:block/basin/beyond_basin",
                "custom_tiers:block/" + id + "_basin"));
        remapExampleBlockstate(root, "example_deployer.json", id + "_deployer.json", Map.of(
                "createmoremachines:block/deployer/beyond_deployer_horizontal",
                "custom_tiers:block/" + id + "_deployer_horizontal",
                "createmoremachines:block/deployer/beyond_deployer_vertical",
                "custom_tiers:block/" + id + "_deployer_vertical"));
        remapExampleBlockstate(root, "example_mechanical_mixer.json", id + "_mechanical_mixer.json", Map.of(
                "createmoremachines:block/mechanical_mixer/beyond_mechanical_mixer",
                "custom_tiers:block/" + id + "_mechanical_mixer"));
        remapExampleBlockstate(root, "example_mechanical_press.json", id + "_mechanical_press.json", Map.of(
                "createmoremachines:block/mechanical_press/beyond_mechanical_press",
                "custom_tiers:block/" + id + "_mechanical_press"));
        remapExampleBlockstate(root, "example_spout.json", id + "_spout.json", Map.of(
                "createmoremachines:block/spout/beyond_spout",
                "custom_tiers:block/" + id + "_spout"));
    }

    /**
     * Deployer, mixer, press and spout items inherit the dedicated _item block models, depot and
     * basin their block models.
     */
    private static void writeCmmItemModels(Path root, String id) throws IOException {
        String blockPrefix = "custom_tiers:block/";
        write(root, "assets/custom_tiers/models/item/" + id + "_depot.json",
                parentModel(blockPrefix + id + "_depot"));
        write(root, "assets/custom_tiers/models/item/" + id + "_basin.json",
                parentModel(blockPrefix + id + "_basin"));
        write(root, "assets/custom_tiers/models/item/" + id + "_deployer.json",
                parentModel(blockPrefix + id + "_deployer_item"));
        write(root, "assets/custom_tiers/models/item/" + id + "_mechanical_mixer.json",
                parentModel(blockPrefix + id + "_mechanical_mixer_item"));
        write(root, "assets/custom_tiers/models/item/" + id + "_mechanical_press.json",
                parentModel(blockPrefix + id + "_mechanical_press_item"));
        write(root, "assets/custom_tiers/models/item/" + id + "_spout.json",
                parentModel(blockPrefix + id + "_spout_item"));
    }

    /**
     * Writes the barrel and four limited barrels, each as a pair: the normal model names its flat
     * variant through flat_top_model, and both use the same recolored top, side and bottom
     * textures.
     */
    private static void writeSsBarrelModels(Path root, String id) throws IOException {
        String top = tex(id, "barrel_top");
        String side = tex(id, "barrel_side");
        String bottom = tex(id, "barrel_bottom");

        write(root, "assets/custom_tiers/models/block/" + id + "_barrel.json",
                barrelModel("sophisticatedstorage:block/barrel",
                        "custom_tiers:block/flat/" + id + "_barrel", top, side, bottom));
        write(root, "assets/custom_tiers/models/block/flat/" + id + "_barrel.json",
                flatBarrelModel(top, side, bottom));
        for (int i = 1; i <= 4; i++) {
            write(root, "assets/custom_tiers/models/block/limited_" + id + "_barrel_" + i + ".json",
                    limitedBarrelModel(i, "custom_tiers:block/flat/limited_" + id + "_barrel_" + i,
                            top, side, bottom));
            write(root, "assets/custom_tiers/models/block/flat/limited_" + id + "_barrel_" + i + ".json",
                    flatLimitedBarrelModel(i, top, side, bottom));
        }
    }

    /**
     * top_trim reuses the top texture, which is why top appears twice among the format arguments.
     */
    private static String barrelModel(String parent, String flatTopModel, String top, String side, String bottom) {
        return """
                {
                  "loader": "sophisticatedstorage:barrel",
                  "parent": "%s",
                  "flat_top_model": "%s",
                  "model_parts": {
                    "tier": {
                      "textures": {
                        "top": "%s",
                        "side": "%s",
                        "bottom": "%s",
                        "top_trim": "%s"
                      }
                    }
                  }
                }
                """.formatted(parent, flatTopModel, top, side, bottom, top);
    }

    private static String flatBarrelModel(String top, String side, String bottom) {
        return """
                {
                  "loader": "sophisticatedstorage:barrel",
                  "parent": "sophisticatedstorage:block/flat/barrel",
                  "model_parts": {
                    "tier": {
                      "textures": {
                        "top": "%s",
                        "side": "%s",
                        "bottom": "%s",
                        "top_trim": "%s"
                      }
                    }
                  }
                }
                """.formatted(top, side, bottom, top);
    }

    /**
     * capacity 1 to 4 selects the matching sophisticatedstorage limited barrel parent.
     */
    private static String limitedBarrelModel(int capacity, String flatTopModel, String top, String side, String bottom) {
        return """
                {
                  "loader": "sophisticatedstorage:limited_barrel",
                  "parent": "sophisticatedstorage:block/limited_barrel_%d",
                  "flat_top_model": "%s",
                  "model_parts": {
                    "tier": {
                      "textures": {
                        "top": "%s",
                        "side": "%s",
                        "bottom": "%s",
                        "top_trim": "%s"
                      }
                    }
                  }
                }
                """.formatted(capacity, flatTopModel, top, side, bottom, top);
    }

    private static String flatLimitedBarrelModel(int capacity, String top, String side, String bottom) {
        return """
                {
                  "loader": "sophisticatedstorage:limited_barrel",
                  "parent": "sophisticatedstorage:block/flat/limited_barrel_%d",
                  "model_parts": {
                    "tier": {
                      "textures": {
                        "top": "%s",
                        "side": "%s",
                        "bottom": "%s",
                        "top_trim": "%s"
                      }
                    }
                  }
                }
                """.formatted(capacity, top, side, bottom, top);
    }

    /**
     * With recolored textures the example templates are rewritten to point at this tier's models;
     * without them they are copied unchanged. Chest and shulker box blockstates are copied
     * unchanged in both cases.
     */
    private static void writeSsBlockstates(Path root, String id, boolean ssRecolored) throws IOException {
        if (ssRecolored) {
            remapExampleBlockstate(root, "example_barrel.json", id + "_barrel.json", Map.of(
                    "sophisticatedstorage:block/netherite_barrel",
                    "custom_tiers:block/" + id + "_barrel",
                    "sophisticatedstorage:block/flat/netherite_barrel",
                    "custom_tiers:block/flat/" + id + "_barrel"));
            for (int i = 1; i <= 4; i++) {
                remapExampleBlockstate(root, "example_limited_barrel_" + i + ".json",
                        id + "_limited_barrel_" + i + ".json", Map.of(
                                "sophisticatedstorage:block/limited_netherite_barrel_" + i,
                                "custom_tiers:block/limited_" + id + "_barrel_" + i,
                                "sophisticatedstorage:block/flat/limited_netherite_barrel_" + i,
                                "custom_tiers:block/flat/limited_" + id + "_barrel_" + i));
            }
        } else {
            copyExample(root, "blockstates/example_barrel.json",
                    "assets/custom_tiers/blockstates/" + id + "_barrel.json");
            for (int i = 1; i <= 4; i++) {
                copyExample(root, "blockstates/example_limited_barrel_" + i + ".json",
                        "assets/custom_tiers/blockstates/" + id + "_limited_barrel_" + i + ".json");
            }
        }
        copyExample(root, "blockstates/example_chest.json",
                "assets/custom_tiers/blockstates/" + id + "_chest.json");
        copyExample(root, "blockstates/example_shulker_box.json",
                "assets/custom_tiers/blockstates/" + id + "_shulker_box.json");
    }

    /**
     * Barrel item models follow the same split; chest and shulker box items inherit
     * sophisticatedstorage's own item models either way.
     */
    private static void writeSsItemModels(Path root, String id, boolean ssRecolored) throws IOException {
        if (ssRecolored) {
            write(root, "assets/custom_tiers/models/item/" + id + "_barrel.json",
                    parentModel("custom_tiers:block/" + id + "_barrel"));
            for (int i = 1; i <= 4; i++) {
                write(root, "assets/custom_tiers/models/item/" + id + "_limited_barrel_" + i + ".json",
                        parentModel("custom_tiers:block/limited_" + id + "_barrel_" + i));
            }
        } else {
            copyExample(root, "models/item/example_barrel.json",
                    "assets/custom_tiers/models/item/" + id + "_barrel.json");
            for (int i = 1; i <= 4; i++) {
                copyExample(root, "models/item/example_limited_barrel_" + i + ".json",
                        "assets/custom_tiers/models/item/" + id + "_limited_barrel_" + i + ".json");
            }
        }
        write(root, "assets/custom_tiers/models/item/" + id + "_chest.json",
                parentModel("sophisticatedstorage:item/chest"));
        write(root, "assets/custom_tiers/models/item/" + id + "_shulker_box.json",
                parentModel("sophisticatedstorage:item/shulker_box"));
    }

    /**
     * Reads a template bundled with this mod and applies each replacement as a literal replace of
     * every occurrence; a missing template is logged and skipped, so the tier ends up without that
     * blockstate instead of failing the run.
     */
    private static void remapExampleBlockstate(Path root, String templateName, String outName,
                                               Map<String, String> replacements) throws IOException {
        String resource = "/assets/custom_tiers/blockstates/" + templateName;
        try (InputStream in = TierAssetGenerator.class.getResourceAsStream(resource)) {
            if (in == null) {
                CustomTiersMod.LOGGER.warn("Missing blockstate template {}", resource);
                return;
            }
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                json = json.replace(entry.getKey(), entry.getValue());
            }
            write(root, "assets/custom_tiers/blockstates/" + outName, json);
        }
    }

    /**
     * Like remapExampleBlockstate without replacements; templateName is relative to
     * assets/custom_tiers on the classpath.
     */
    private static void copyExample(Path root, String templateName, String outPath) throws IOException {
        String resource = "/assets/custom_tiers/" + templateName;
        try (InputStream in = TierAssetGenerator.class.getResourceAsStream(resource)) {
            if (in == null) {
                CustomTiersMod.LOGGER.warn("Missing asset template {}", resource);
                return;
            }
            write(root, outPath, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String parentModel(String parentId) {
        return "{\n  \"parent\": \"" + parentId + "\"\n}\n";
    }

    /**
     * pack.mcmeta holds a pack section and a fusion section carrying minimum_version 1.2.0.
     */
    private static String packMcmeta() {
        JsonObject pack = new JsonObject();
        pack.addProperty("pack_format", 34);
        pack.addProperty("description", "Custom Tiers recolored models");
        JsonObject fusion = new JsonObject();
        fusion.addProperty("minimum_version", "1.2.0");
        JsonObject root = new JsonObject();
        root.add("pack", pack);
        root.add("fusion", fusion);
        return GSON.toJson(root) + "\n";
    }

    /**
     * Creates missing parent folders and overwrites any existing file as UTF-8.
     */
    private static void write(Path root, String relativePath, String text) throws IOException {
        Path path = root.resolve(relativePath);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text, StandardCharsets.UTF_8);
    }

    /**
     * Does nothing when the folder does not exist yet. The walk deletes files as it visits them
     * and each directory after its contents, so the assets and data trees go bottom-up; a failed
     * delete stops the wipe with an IOException that generate() rethrows.
     */
    private static void wipeAssets(Path root) throws IOException {
        if (!Files.isDirectory(root)) {
            return;
        }
        for (String sub : new String[]{"assets", "data"}) {
            Path path = root.resolve(sub);
            if (Files.isDirectory(path)) {
                Files.walkFileTree(path, new SimpleFileVisitor<>() {
                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                        Files.delete(file);
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                        Files.delete(dir);
                        return FileVisitResult.CONTINUE;
                    }
                });
            }
        }
        // pack.mcmeta goes with the trees and is written anew right after by generate().
        Path mcmeta = root.resolve("pack.mcmeta");
        if (Files.exists(mcmeta)) {
            Files.delete(mcmeta);
        }
    }

    /**
     * Splits on underscores, drops empty parts and uppercases only each part's first character,
     * leaving the rest as is: deep__iron gives Deep Iron, tin_v2 gives Tin V2.
     */
    private static String titleCase(String id) {
        String[] parts = id.split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                builder.append(part.substring(1));
            }
        }
        return builder.toString();
    }

    /**
     * Explicit names for the two two-word machines; the rest go through titleCase, e.g. depot
     * gives Depot.
     */
    private static String prettyMachine(String key) {
        return switch (key) {
            case "mechanical_mixer" -> "Mechanical Mixer";
            case "mechanical_press" -> "Mechanical Press";
            default -> titleCase(key);
        };
    }

    /**
     * Limited barrels get Roman numerals, e.g. limited_barrel_2 gives Limited Barrel II; barrel
     * and chest fall through to titleCase.
     */
    private static String prettyStorage(String key) {
        return switch (key) {
            case "shulker_box" -> "Shulker Box";
            case "limited_barrel_1" -> "Limited Barrel I";
            case "limited_barrel_2" -> "Limited Barrel II";
            case "limited_barrel_3" -> "Limited Barrel III";
            case "limited_barrel_4" -> "Limited Barrel IV";
            default -> titleCase(key);
        };
    }
}
