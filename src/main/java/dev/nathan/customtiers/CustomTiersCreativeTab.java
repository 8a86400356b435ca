/*
 * Defines one creative tab and fills it, when the tab's contents are built, with every registered
 * item whose registry namespace equals the mod id. The tab is created through a deferred register,
 * so register must be called with the mod event bus while registration is still open. That same
 * call subscribes buildContents, which acts only on the event for this tab's key. The tab icon is
 * looked up lazily from the item registry, trying one item id and then a second.
 */
package dev.nathan.customtiers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CustomTiersCreativeTab {
    /**
     * Built from the same namespace and the path "main" used in the registration below, so the key
     * check in buildContents matches this tab.
     */
    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath(CustomTiersMod.MOD_ID, "main")
    );

    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB,
            CustomTiersMod.MOD_ID
    );

    /**
     * displayItems adds nothing; the tab's items come from buildContents instead.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register(
            "main",
            () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                    .title(Component.translatable("itemGroup.custom_tiers"))
                    .icon(() -> {
                        Item t = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(
                                CustomTiersMod.MOD_ID, "example_barrel"));
                        // The default instance is empty for air, which the item registry yields
                        // for an id it does not know, so the second id is tried in that case.
                        if (t.getDefaultInstance().isEmpty())
                            t = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(
                                    CustomTiersMod.MOD_ID, "allthemodium_depot"));
                        ItemStack s = t.getDefaultInstance();
                        // If both lookups give an empty stack, the icon is ItemStack.EMPTY.
                        return s.isEmpty() ? ItemStack.EMPTY : s;
                    })
                    .displayItems((parameters, output) -> {})
                    .build()
    );

    private CustomTiersCreativeTab() {
    }

    public static void register(IEventBus bus) {
        TABS.register(bus);
        bus.addListener(CustomTiersCreativeTab::buildContents);
    }

    private static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so every other tab returns here untouched.
        if (!event.getTabKey().equals(TAB_KEY)) return;
        // The whole item registry is scanned each time, and items are added in registry iteration
        // order; a null key is skipped.
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key != null && CustomTiersMod.MOD_ID.equals(key.getNamespace())) {
                event.accept(item);
            }
        }
    }
}
