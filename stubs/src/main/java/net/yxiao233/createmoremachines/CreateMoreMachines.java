/*
 * Stand-in for Create More Machines' mod class: in its constructor it finds the @CMMPlugin classes in
 * the loaded mods' scan data, calls shouldLoad, registryRegistrate and registryTiers on each and adds
 * every tier's machines to the registrate of the tier's namespace; the registrates register them at
 * the registry events, and at common setup each tier is logged with its repair item.
 */
package net.yxiao233.createmoremachines;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.Type;

import com.simibubi.create.foundation.data.CreateRegistrate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.ModFileScanData;
import net.neoforged.neoforgespi.language.ModFileScanData.AnnotationData;
import net.yxiao233.createmoremachines.api.registry.BuiltInAdvancedMachineTypes;
import net.yxiao233.createmoremachines.api.registry.CMMPlugin;
import net.yxiao233.createmoremachines.api.registry.CMMTier;
import net.yxiao233.createmoremachines.api.registry.ICMMPlugin;
import net.yxiao233.createmoremachines.content.TieredMachineBlock;

@Mod("createmoremachines")
public class CreateMoreMachines {
    private static final Logger LOGGER = LogManager.getLogger("CreateMoreMachines");
    private static final Type PLUGIN = Type.getType(CMMPlugin.class);

    public CreateMoreMachines(IEventBus bus) {
        loadPlugins();
        bus.addListener(this::register);
        bus.addListener(this::buildCreativeTab);
        bus.addListener(this::commonSetup);
    }

    private void register(RegisterEvent event) {
        CMMTier.registrates().forEach(registrate -> registrate.register(event));
    }

    private void loadPlugins() {
        for (ModFileScanData scanData : ModList.get().getAllScanData()) {
            for (AnnotationData annotation : scanData.getAnnotations()) {
                if (!annotation.annotationType().equals(PLUGIN)) continue;
                ICMMPlugin plugin;
                try {
                    plugin = (ICMMPlugin) Class.forName(annotation.clazz().getClassName(), true, getClass().getClassLoader())
                            .getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create CMM plugin " + annotation.clazz().getClassName(), e);
                }
                if (!plugin.shouldLoad()) {
                    LOGGER.info("CMM plugin {} does not load", annotation.clazz().getClassName());
                    continue;
                }
                LOGGER.info("Loading CMM plugin {}", annotation.clazz().getClassName());
                plugin.registryRegistrate();
                plugin.registryTiers();
            }
        }
        for (CMMTier tier : CMMTier.all()) {
            CreateRegistrate registrate = CMMTier.getRegistrate(tier.getLocation().getNamespace());
            if (registrate == null) throw new IllegalStateException("No CMM registrate for the namespace of tier " + tier.getLocation());
            for (BuiltInAdvancedMachineTypes type : tier.getMachineTypes()) {
                registrate.block(tier.getLocation().getPath() + "_" + type.id(), () -> new TieredMachineBlock(tier, type));
            }
        }
    }

    private void buildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        CMMTier.registrates().forEach(registrate -> registrate.fillCreativeTab(event));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        for (CMMTier tier : CMMTier.all()) {
            LOGGER.info("CMM tier {} (order {}) repairs with {}, machines {}", tier.getLocation(), tier.getOrder(),
                    BuiltInRegistries.ITEM.getKey(tier.getRepairItem()), tier.getMachineTypes());
        }
    }
}
