package dev.nathan.customtiers.create;

import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

/**
 * Extends Create's MillstoneBlockEntity and overrides the processing speed: speed = rpm / 16 * multiplier,
 * clamped to 1..512. Recipe matching and processing are inherited unchanged.
 *
 * Input and output are two separate handlers of inputSlots / outputSlots. The exposed capability only
 * lets processable items into the input slots and only lets items be extracted from the output slots.
 */
public class CustomMillstoneBlockEntity extends MillstoneBlockEntity {

  private final double speedMultiplier;

  public CustomMillstoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                    int inputSlots, int outputSlots, double speedMultiplier) {
    super(type, pos, state);
    this.speedMultiplier = speedMultiplier;
    // Replace the inherited handlers and capability with tier-sized, side-restricted ones.
    this.inputInv = new ItemStackHandler(Math.max(1, inputSlots));
    this.outputInv = new ItemStackHandler(Math.max(1, outputSlots));
    // Must come after both handlers are replaced, because the wrapper takes inputInv and outputInv
    // when it is built.
    this.capability = new TieredMillstoneHandler(this);
  }

  @Override
  public int getProcessingSpeed() {
    // The speed is divided by 16 and truncated, sign dropped. For example, 256 → 16, and 8 → 0.5 →
    // 0, which is raised to 1. The base is clamped before the multiplier, so at most 512 is
    // multiplied.
    int base = Mth.clamp((int) Math.abs(this.getSpeed() / 16f), 1, 512);
    // For example, base 16 × 1.5 = 24. The result is clamped to 1..512 again.
    return Mth.clamp((int) Math.round(base * speedMultiplier), 1, 512);
  }

  @Override
  public void tick() {
    // Create only mills input slot 0, so the next filled input slot moves there when it is empty.
    for (int slot = 1; slot < inputInv.getSlots() && inputInv.getStackInSlot(0).isEmpty(); slot++) {
      inputInv.setStackInSlot(0, inputInv.getStackInSlot(slot));
      inputInv.setStackInSlot(slot, ItemStack.EMPTY);
    }
    super.tick();
  }

  private static Method canProcessMethod;

  /** Ask Create whether the millstone can take this stack (private; reflected once, cached). */
  boolean canProcessStack(ItemStack stack) {
    try {
      // The static cache is shared by all instances, so the lookup runs once.
      if (canProcessMethod == null) {
        canProcessMethod = MillstoneBlockEntity.class.getDeclaredMethod("canProcess", ItemStack.class);
        canProcessMethod.setAccessible(true);
      }
      return (boolean) canProcessMethod.invoke(this, stack);
    } catch (ReflectiveOperationException e) {
      // If the method can't be found or invoked, every stack counts as processable.
      return true;
    }
  }

  /** Input accepts only processable items; output accepts nothing.
   *  extractItem is denied for input slots. */
  private static final class TieredMillstoneHandler extends CombinedInvWrapper {
    private final CustomMillstoneBlockEntity be;
    TieredMillstoneHandler(CustomMillstoneBlockEntity be) {
      // Combined slot order: all input slots first, then the output slots.
      super(be.inputInv, be.outputInv);
      this.be = be;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
      // Output slots refuse everything.
      if (getHandlerFromIndex(getIndexForSlot(slot)) == be.outputInv) return false;
      return be.canProcessStack(stack) && super.isItemValid(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
      // insertItem does not consult isItemValid, so validate here.
      if (getHandlerFromIndex(getIndexForSlot(slot)) == be.outputInv) return stack;
      if (!isItemValid(slot, stack)) return stack;
      return super.insertItem(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
      // Input: no extraction at all.
      if (getHandlerFromIndex(getIndexForSlot(slot)) == be.inputInv) return ItemStack.EMPTY;
      // Output slots use the normal extraction.
      return super.extractItem(slot, amount, simulate);
    }
  }
}
