package dev.nathan.customtiers.create;

import com.simibubi.create.content.kinetics.fan.AirCurrent;

import net.minecraft.world.level.Level;

/** Sets this fan's processing-speed boost on the thread for the duration of each AirCurrent tick,
 *  so fan processing can be sped up to match the tier. */
public final class TieredAirCurrent extends AirCurrent {

  private final CustomEncasedFanBlockEntity fan;

  public TieredAirCurrent(CustomEncasedFanBlockEntity blockEntity) {
    super(blockEntity);
    this.fan = blockEntity;
  }

  /** Push the boost around the entity tick. */
  @Override
  protected void tickAffectedEntities(Level level) {
    FanProcessingSpeed.push(fan.processingSpeedMultiplier());
    // The finally block resets the boost even if the tick throws, so it can't carry over to later
    // work on this thread.
    try {
      super.tickAffectedEntities(level);
    } finally {
      FanProcessingSpeed.pop();
    }
  }

  /** ...and around the handler tick. */
  @Override
  public void tickAffectedHandlers() {
    // pop sets 1.0 rather than restoring an outer value, so these pushes don't nest.
    FanProcessingSpeed.push(fan.processingSpeedMultiplier());
    try {
      super.tickAffectedHandlers();
    } finally {
      FanProcessingSpeed.pop();
    }
  }
}
