/*
 * Stand-in host: does NeoForge's part of starting the mod. It sets the game directory, the side and
 * the loaded mods, constructs the stand-in mods and the mod's @Mod class, each with its own mod bus,
 * registers @EventBusSubscriber classes, fires the registry, setup, client, pack, creative tab and
 * capability events in NeoForge's order, and prints what the registries hold under the mod's id.
 */
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.ModFileScanData;
import net.neoforged.neoforgespi.language.ModFileScanData.AnnotationData;
import standin.host.ModsToml;

public final class GameStart {
    private static final Logger LOGGER = LogManager.getLogger("StandInLoader");
    private static final Type MOD = Type.getType(Mod.class);
    private static final Type SUBSCRIBER = Type.getType(EventBusSubscriber.class);

    /** Each constructed mod's bus, in construction order. */
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    /** The packs AddPackFindersEvent listeners added, both pack types. */
    public static final List<Pack> PACKS = new ArrayList<>();
    /** Client side only: what the client registration events kept. */
    public static RegisterClientExtensionsEvent clientExtensions;
    public static RegisterColorHandlersEvent.Block blockColors;
    public static RegisterColorHandlersEvent.Item itemColors;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    /** The baked models as the ModelEvent.ModifyBakingResult listeners left them. */
    public static Map<ModelResourceLocation, BakedModel> bakedModels;

    private GameStart() {
    }

    public static void start(Path gameDir, Path modFile, boolean client, Map<String, Path> otherMods) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ModsToml toml = ModsToml.read(GameStart.class.getClassLoader());
        String modId = toml.modId();
        Map<String, Path> loaded = new LinkedHashMap<>(otherMods);
        loaded.put(modId, modFile);
        ModFileScanData modScan = scan(modFile);
        ModList.setLoaded(loaded, List.of(modScan));
        LOGGER.info("Starting {} as {} with mods {}", modId, FMLEnvironment.dist, loaded.keySet());

        // The stand-ins' own @Mod classes, found the way NeoForge finds mods, are constructed first,
        // but for those the mod orders itself BEFORE in its neoforge.mods.toml, which come after it.
        List<AnnotationData> standIns = scan(Path.of(ModsToml.class.getProtectionDomain().getCodeSource().getLocation().toURI()))
                .getAnnotations();
        for (String id : otherMods.keySet()) if (!toml.before().contains(id)) construct(id, standIns);
        construct(modId, modScan.getAnnotations());
        for (String id : otherMods.keySet()) if (toml.before().contains(id)) construct(id, standIns);
        for (AnnotationData subscriber : modScan.getAnnotations()) {
            if (!subscriber.annotationType().equals(SUBSCRIBER)) continue;
            // Only the bus attribute is read here. NeoForge also skips a subscriber whose value
            // names the other side, but this stub registers client-only subscribers on a dedicated
            // server too.
            IEventBus bus = "MOD".equals(subscriber.annotationData().get("bus")) ? MOD_BUSES.get(modId) : NeoForge.EVENT_BUS;
            bus.register(Class.forName(subscriber.clazz().getClassName(), true, GameStart.class.getClassLoader()));
        }

        for (Registry<?> registry : BuiltInRegistries.all()) post(new RegisterEvent(registry));
        post(new FMLCommonSetupEvent()).runQueuedWork();
        if (client) {
            clientExtensions = post(new RegisterClientExtensionsEvent());
            blockColors = post(new RegisterColorHandlersEvent.Block());
            itemColors = post(new RegisterColorHandlersEvent.Item());
            post(new RegisterMenuScreensEvent());
            post(new FMLClientSetupEvent()).runQueuedWork();
            renderers = post(new EntityRenderersEvent.RegisterRenderers());
            bakedModels = post(new ModelEvent.ModifyBakingResult(SimpleBakedModel.bakeBlockModels())).getModels();
        }
        for (PackType type : PackType.values()) {
            post(new AddPackFindersEvent(type)).getSources().forEach(source -> source.loadPacks(PACKS::add));
        }
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            tab.buildContents(post(new BuildCreativeModeTabContentsEvent(tab,
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, id))).getEntries());
        }
        post(new RegisterCapabilitiesEvent());
        print(modId);
    }

    private static void construct(String modId, List<AnnotationData> annotations) throws Exception {
        for (AnnotationData mod : annotations) {
            if (!mod.annotationType().equals(MOD) || !modId.equals(mod.annotationData().get("value"))) continue;
            IEventBus bus = BusBuilder.builder().build();
            MOD_BUSES.put(modId, bus);
            // Only a constructor taking exactly one IEventBus is looked up. NeoForge also accepts
            // mod constructors that take a ModContainer or a Dist alongside the bus.
            Class.forName(mod.clazz().getClassName(), true, GameStart.class.getClassLoader())
                    .getConstructor(IEventBus.class).newInstance(bus);
        }
    }

    private static <E extends Event> E post(E event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
        return event;
    }

    /** The annotations on the classes of a mod file (a jar or a folder), read with ASM as NeoForge does. */
    private static ModFileScanData scan(Path modFile) throws IOException {
        List<AnnotationData> found = new ArrayList<>();
        FileSystem jar = Files.isDirectory(modFile) ? null : FileSystems.newFileSystem(modFile);
        Path root = jar == null ? modFile : jar.getPath("/");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private Type clazz;

                        @Override
                        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                            clazz = Type.getObjectType(name);
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            Map<String, Object> values = new LinkedHashMap<>();
                            found.add(new AnnotationData(Type.getType(descriptor), clazz, values));
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String key, Object value) {
                                    values.put(key, value);
                                }

                                @Override
                                public void visitEnum(String key, String descriptor, String value) {
                                    values.put(key, value);
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
        return new ModFileScanData(found);
    }

    private static void print(String modId) {
        for (Registry<?> registry : BuiltInRegistries.all()) {
            List<String> ids = new ArrayList<>();
            for (ResourceLocation id : registry.keySet()) if (id.getNamespace().equals(modId)) ids.add(id.toString());
            LOGGER.info("Registry {} holds {} {} entr{}{}", registry.key().location(), ids.size(), modId,
                    ids.size() == 1 ? "y" : "ies", ids.isEmpty() ? "" : ": " + String.join(", ", ids));
        }
        for (Pack pack : PACKS) {
            LOGGER.info("Pack {} ({}) at the {}, required: {}", pack.getId(), pack.type(),
                    pack.selectionConfig().defaultPosition(), pack.selectionConfig().required());
        }
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            List<String> items = new ArrayList<>();
            for (ItemStack stack : BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayItems()) {
                items.add(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
            }
            LOGGER.info("Creative tab {} lists {} item(s){}", id, items.size(), items.isEmpty() ? "" : ": " + String.join(", ", items));
        }
    }
}
