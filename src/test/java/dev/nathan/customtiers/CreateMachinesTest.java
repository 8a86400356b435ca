/*
 * Runs the mythic and slow tier machines in the level shared with CreateTiersTest and compares
 * them with Create's own blocks. start loads both tier configs and adds one milling recipe, wheat
 * to two flour in 100 ticks, and one emptying recipe, honey to 1000 water and a bottle. The tests
 * place blocks, set rotation speeds and tick block entities by hand. ticksToProcess counts fan
 * ticks until an item in the air current has turned into another item. Each test uses its own
 * positions in the shared level.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;
import com.simibubi.create.content.fluids.transfer.EmptyingRecipe;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.content.kinetics.millstone.MillingRecipe;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** J10-J12: the tier millstone, item drain and encased fan at work with the tier's values. */
class CreateMachinesTest {
    /**
     * Plain items that only the recipes added in start give meaning to; honey stacks to 16.
     */
    private static final Item WHEAT = new Item(new Item.Properties());
    private static final Item FLOUR = new Item(new Item.Properties());
    private static final Item HONEY = new Item(new Item.Properties().stacksTo(16));
    private static final Item BOTTLE = new Item(new Item.Properties());
    /**
     * The level is CreateTiersTest's, so blocks placed by other test classes can stay in it.
     */
    private static final Level LEVEL = CreateTiersTest.LEVEL;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(true, Map.of("config/custom_tiers/tiers/mythic.json", """
                {create: {millstone: {speed_multiplier: 1.5, input_slots: 3, output_slots: 2},
                          item_drain: {fluid_capacity: 2500},
                          encased_fan: {range_multiplier: 1.5, processing_speed_multiplier: 2}}}""",
                "config/custom_tiers/tiers/slow.json", "{create: {millstone: {speed_multiplier: 0.001}}}"), "create");
        MillingRecipe.RECIPES.add(new MillingRecipe(WHEAT, 100, List.of(new ItemStack(FLOUR, 2))));
        EmptyingRecipe.RECIPES.add(new EmptyingRecipe(HONEY, new FluidStack(Fluids.WATER, 1000), new ItemStack(BOTTLE)));
    }

    @Test
    void millstoneSpeedFollowsRotationAndMultiplier() {
        MillstoneBlockEntity millstone = CreateTiersTest.place("mythic_millstone", new BlockPos(0, 0, 0));
        MillstoneBlockEntity slow = CreateTiersTest.place("slow_millstone", new BlockPos(1, 0, 0));
        // Direction does not matter, since 256 and -256 give the same 24. Rest gives 2 just like 8
        // rpm, and the top speed stops at 512. Even the 0.001 multiplier leaves a positive speed
        // of 5.
        float[] speeds = {256, -256, 8, 0, 16384};
        int[] expected = {24, 24, 2, 2, 512};
        for (int i = 0; i < speeds.length; i++) {
            millstone.setSpeed(speeds[i]);
            assertEquals(expected[i], millstone.getProcessingSpeed(), "speed " + speeds[i]);
        }
        slow.setSpeed(16384);
        assertEquals(5, slow.getProcessingSpeed());
    }

    @Test
    void millstoneInventoriesFollowTheTier() {
        MillstoneBlockEntity millstone = CreateTiersTest.place("mythic_millstone", new BlockPos(0, 1, 0));
        // Seen from above the millstone exposes five slots: the three input slots first, then the
        // two output slots.
        IItemHandler items = LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, millstone.getBlockPos(), Direction.UP);
        assertEquals(3, millstone.inputInv.getSlots());
        assertEquals(2, millstone.outputInv.getSlots());
        assertEquals(5, items.getSlots());

        // A bottle has no milling recipe, so input slot 0 refuses it and hands back the very same
        // stack.
        ItemStack bottle = new ItemStack(BOTTLE, 4);
        assertSame(bottle, items.insertItem(0, bottle, false));
        ItemStack wheat = new ItemStack(WHEAT, 3);
        // Output slot 3 takes nothing in, and input slot 1 lets nothing out.
        assertSame(wheat, items.insertItem(3, wheat, false));
        assertTrue(millstone.outputInv.getStackInSlot(0).isEmpty());
        assertTrue(items.insertItem(1, wheat, false).isEmpty());
        assertTrue(items.extractItem(1, 1, false).isEmpty());
        assertEquals(3, millstone.inputInv.getStackInSlot(1).getCount());
        assertTrue(items.insertItem(2, new ItemStack(WHEAT, 1), false).isEmpty());

        // 100 ticks of work at 256 rpm x 1.5 = 24 a tick: the recipe starts on the first tick, ends on the sixth.
        millstone.setSpeed(256);
        for (int tick = 0; tick < 5; tick++) millstone.tick();
        assertTrue(millstone.outputInv.getStackInSlot(0).isEmpty());
        millstone.tick();
        assertEquals(2, millstone.inputInv.getStackInSlot(0).getCount());
        // Slot 3 of the combined handler is the first output slot; one finished recipe leaves two
        // flour there.
        ItemStack flour = items.extractItem(3, 64, false);
        assertSame(FLOUR, flour.getItem());
        assertEquals(2, flour.getCount());
        // Create mills input slot 0 alone; both stacks reach it and the other three wheat take six ticks each.
        for (int tick = 0; tick < 18; tick++) millstone.tick();
        assertEquals(6, items.extractItem(3, 64, false).getCount());
        for (int slot = 0; slot < 3; slot++) assertTrue(millstone.inputInv.getStackInSlot(slot).isEmpty());
    }

    @Test
    void drainFillsItsTierTankUpToCapacity() {
        BlockPos pos = new BlockPos(0, 2, 0);
        CreateTiersTest.place("mythic_item_drain", pos);
        IFluidHandler tank = LEVEL.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.NORTH);
        IItemHandler side = LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.WEST);
        // The tank size comes from the tier's fluid_capacity of 2500.
        assertEquals(2500, tank.getTankCapacity(0));
        // Each round offers three honey and the drain holds only one, handing two back. A tick
        // empties it for 1000, and a finished bottle is taken out so the next honey can enter. The
        // third round would need 3000, which exceeds 2500, so the level stays at 2000 and the
        // honey stays held.
        for (int expected : new int[] {1000, 2000, 2000}) {
            assertEquals(2, side.insertItem(0, new ItemStack(HONEY, 3), false).getCount());
            ((SmartBlockEntity) LEVEL.getBlockEntity(pos)).tick();
            assertEquals(expected, tank.getFluidInTank(0).getAmount());
            if (side.getStackInSlot(0).getItem() == BOTTLE) side.extractItem(0, 1, false);
        }
        assertSame(HONEY, side.getStackInSlot(0).getItem());
    }

    @Test
    void fanRangeIsCreatesFormulaTimesTheMultiplier() {
        EncasedFanBlockEntity tier = CreateTiersTest.place("mythic_encased_fan", new BlockPos(0, 3, 0));
        EncasedFanBlockEntity create = CreateTiersTest.place(AllBlocks.ENCASED_FAN.get(), new BlockPos(1, 3, 0));
        // The tier fan's range is always Create's times 1.5. For example, 17.25 at 128 rpm is 11.5
        // times 1.5, 4.5 at rest is 3 times 1.5, and both 256 and 512 rpm stop at 30, which is 20
        // times 1.5.
        float[] speeds = {128, -256, 0, 512};
        float[] expected = {17.25f, 30f, 4.5f, 30f};
        for (int i = 0; i < speeds.length; i++) {
            tier.setSpeed(speeds[i]);
            create.setSpeed(speeds[i]);
            assertEquals(expected[i], tier.getMaxDistance(), 1e-4, "speed " + speeds[i]);
            assertEquals(create.getMaxDistance() * 1.5f, tier.getMaxDistance(), 1e-4);
        }
    }

    @Test
    void tierFanProcessesInHalfTheTicks() {
        Item sand = new Item(new Item.Properties());
        Block catalyst = new Block(BlockBehaviour.Properties.of());
        // A new processing type turns sand into a bottle in front of the catalyst block, and only
        // these tests use it.
        FanProcessingType.TYPES.add(new FanProcessingType(catalyst).addRecipe(sand, new ItemStack(BOTTLE)));
        // At the same 128 rpm the mythic fan, with processing_speed_multiplier 2, needs half of
        // Create's 150 ticks. Each call uses its own z row so the setups stay apart.
        assertEquals(150, ticksToProcess(AllBlocks.ENCASED_FAN.get(), 10, sand, catalyst, false));
        assertEquals(75, ticksToProcess(CreateTiersTest.block("mythic_encased_fan"), 20, sand, catalyst, false));
        // An item a drain holds in the current starts one tick later.
        assertEquals(151, ticksToProcess(AllBlocks.ENCASED_FAN.get(), 30, sand, catalyst, true));
        assertEquals(76, ticksToProcess(CreateTiersTest.block("mythic_encased_fan"), 40, sand, catalyst, true));
    }

    /**
     * Places a fan facing east at x 0 with the catalyst at x 1, and then either a Create drain
     * holding the item at x 2 or a dropped item at x 4.5. Only the fan is ticked, and the item is
     * read through the supplier each tick.
     */
    private static int ticksToProcess(Block fanBlock, int z, Item input, Block catalyst, boolean carried) {
        BlockPos pos = new BlockPos(0, 0, z);
        LEVEL.setBlock(pos, fanBlock.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), Block.UPDATE_CLIENTS);
        LEVEL.setBlock(new BlockPos(1, 0, z), catalyst.defaultBlockState(), Block.UPDATE_CLIENTS);
        Supplier<ItemStack> item;
        if (carried) {
            ItemDrainBlockEntity drain = CreateTiersTest.place(AllBlocks.ITEM_DRAIN.get(), new BlockPos(2, 0, z));
            drain.getBehaviour(DirectBeltInputBehaviour.TYPE).handleInsertion(new TransportedItemStack(new ItemStack(input, 2)), Direction.WEST, false);
            item = drain::getHeldItemStack;
        } else {
            ItemEntity entity = new ItemEntity(LEVEL, 4.5, 0.5, z + 0.5, new ItemStack(input, 2));
            LEVEL.addFreshEntity(entity);
            item = entity::getItem;
        }
        EncasedFanBlockEntity fan = (EncasedFanBlockEntity) LEVEL.getBlockEntity(pos);
        // Every call uses 128 rpm, so the fan block is the only thing that differs between
        // compared counts.
        fan.setSpeed(128);
        int ticks = 0;
        // The 1000-tick cap ends the loop when the item never changes, and the caller's expected
        // count then fails.
        while (item.get().getItem() == input && ticks < 1000) {
            fan.tick();
            ticks++;
        }
        // A dropped stack still holds 2 items after it turns, while the carried one ends with 1.
        assertEquals(carried ? 1 : 2, item.get().getCount());
        return ticks;
    }
}
