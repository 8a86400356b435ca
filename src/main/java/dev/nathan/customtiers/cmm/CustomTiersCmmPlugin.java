/*
 * Registers each configured tier that has Create More Machines enabled as a CMM tier. shouldLoad
 * reports whether any definition from TierRegistry enables CMM, registryRegistrate sets up a
 * registrate under this mod's namespace and points it at this mod's creative tab, and
 * registryTiers builds one tier per enabled definition. Each tier copies its numbers from the
 * definition's CMM settings, passes the fluid tank, steam engine and saw types to without, and
 * gets its repair item from the upgrade material.
 */
package dev.nathan.customtiers.cmm;

import com.simibubi.create.foundation.data.CreateRegistrate;

import dev.nathan.customtiers.CustomTiersCreativeTab;
import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.yxiao233.createmoremachines.api.registry.BuiltInAdvancedMachineTypes;
import net.yxiao233.createmoremachines.api.registry.CMMPlugin;
import net.yxiao233.createmoremachines.api.registry.CMMTier;
import net.yxiao233.createmoremachines.api.registry.ICMMPlugin;

@CMMPlugin
public class CustomTiersCmmPlugin implements ICMMPlugin {
    @Override
    public boolean shouldLoad() {
        // True when at least one definition enables CMM; an empty registry gives false.
        return TierRegistry.all().stream().anyMatch(TierDefinition::cmmEnabled);
    }

    @Override
    public void registryRegistrate() {
        CMMTier.createRegistrate("custom_tiers");
        // The registrate is read back after creation; a null result ends setup without touching
        // the creative tab.
        CreateRegistrate registrate = CMMTier.getRegistrate("custom_tiers");
        if (registrate == null) {
            return;
        }

        // The tab is set by reflection, so if no public defaultCreativeTab(ResourceKey) method
        // exists or the call throws, the failure is only logged and registration carries on
        // without it.
        try {
            // Put everything registered through the CMM registrate into this mod's creative tab.
            registrate.getClass().getMethod("defaultCreativeTab", ResourceKey.class).invoke(registrate, CustomTiersCreativeTab.TAB_KEY);
        } catch (ReflectiveOperationException exception) {
            CustomTiersMod.LOGGER.warn("Could not set CMM registrate creative tab", exception);
        }
    }

    @Override
    public void registryTiers() {
        for (TierDefinition definition : TierRegistry.all()) {
            if (!definition.cmmEnabled()) {
                continue;
            }

            TierDefinition.CmmSettings settings = definition.createMoreMachines();

            // The tier id is the definition id under the custom_tiers namespace, so an id of
            // "example" gives custom_tiers:example.
            ResourceLocation location = ResourceLocation.fromNamespaceAndPath("custom_tiers", definition.id());
            // Resolution is deferred to whenever the supplier is called, and each call repeats the
            // lookup, including any fallback warning.
            Supplier<Item> repairItem = () -> resolveItem(definition.upgradeMaterial());

            // definition.order() becomes the tier's order, each setter takes the same-named CMM
            // setting, and defaultRenderer ends the chain.
            CMMTier.create(location, definition.order(), repairItem)
                    .setProcessingMultiple(settings.processingMultiple())
                    .setDeployerProcessingMultiple(settings.deployerProcessingMultiple())
                    .setItemCapability(settings.itemCapability())
                    .setFluidCapability(settings.fluidCapability())
                    .setFluidTankCapability(settings.fluidTankCapability())
                    .setMechanicalPressImpact(settings.mechanicalPressImpact())
                    .setMechanicalMixerImpact(settings.mechanicalMixerImpact())
                    .setDeployerImpact(settings.deployerImpact())
                    .setSteamEngineCapacity(settings.steamEngineCapacity())
                    .setSteamEngineGeneratedSpeed(settings.steamEngineGeneratedSpeed())
                    .setSawImpact(settings.sawImpact())
                    .setSawInventorySize(settings.sawInventorySize())
                    .without(
                            BuiltInAdvancedMachineTypes.FLUID_TANK,
                            BuiltInAdvancedMachineTypes.STEAM_ENGINE,
                            BuiltInAdvancedMachineTypes.SAW
                    )
                    .defaultRenderer();

            CustomTiersMod.LOGGER.info("Registered CMM tier {} (order={})", location, definition.order());
        }
    }

    /**
     * Falls back to iron ingot when the material is null, blank, not a valid resource location, or
     * names no registered item. For example "minecraft:diamond" gives the diamond, a bare
     * "diamond" parses into the minecraft namespace, "bad id!" fails to parse, and
     * "minecraft:nope" resolves to air and falls back.
     */
    private static Item resolveItem(String material) {
        if (material == null || material.isBlank()) {
            return Items.IRON_INGOT;
        }
        ResourceLocation location = ResourceLocation.tryParse(material);
        if (location == null) {
            CustomTiersMod.LOGGER.warn("Invalid upgrade_material '{}', using iron_ingot", material);
            return Items.IRON_INGOT;
        }
        // The item registry answers unknown keys with air rather than null, so air is what marks a
        // missing item.
        Item item = BuiltInRegistries.ITEM.get(location);
        if (item == Items.AIR) {
            CustomTiersMod.LOGGER.warn("Unknown upgrade_material '{}', using iron_ingot", material);
            return Items.IRON_INGOT;
        }
        return item;
    }
}
