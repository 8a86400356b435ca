/*
 * Starts a game with two sophisticated-storage tiers. It checks that the custom_tiers:main tab
 * lists exactly the custom_tiers items in registry order, that the building blocks tab shows
 * nothing, and that the tab icon is the example barrel.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** J4: the tab lists every custom_tiers item in registry order, other tabs get none, the icon falls back. */
class CreativeTabTest {
    @BeforeAll
    static void start() throws Exception {
        // Both files set an explicit id, so the tiers are zeta and example, not a and b. zeta
        // leaves out its tier upgrade item.
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/a.json", "{\"id\": \"zeta\", \"sophisticated_storage\": {\"tier_upgrade_item\": false}}",
                "config/custom_tiers/tiers/b.json", "{\"id\": \"example\", \"sophisticated_storage\": {}}"), "sophisticatedstorage");
    }

    @Test
    void listsModItemsInRegistryOrder() {
        List<Item> expected = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (id.getNamespace().equals("custom_tiers")) expected.add(BuiltInRegistries.ITEM.get(id));
        }
        // Pins the item count, so the tab comparison below cannot pass on an empty list.
        assertEquals(15, expected.size());
        assertEquals(expected, items("custom_tiers:main"));
        // This tab gets no items at all in this game.
        assertTrue(items("minecraft:building_blocks").isEmpty());
    }

    @Test
    void iconIsExampleBarrel() {
        Item barrel = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "example_barrel"));
        assertEquals(barrel, CustomTiersCreativeTab.TAB.get().getIconItem().getItem());
    }

    private static List<Item> items(String tab) {
        // Expects exactly one colon, as in namespace:path.
        String[] id = tab.split(":");
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1]))
                .getDisplayItems().stream().map(ItemStack::getItem).toList();
    }
}
