package dev.nathan.customtiers.create;

/**
 * A ThreadLocal processing-speed multiplier for the duration of a fan processing tick. The fan pushes
 * its boost here before ticking and pops it afterwards; recipe durations can then be divided by the
 * current value via {@link #scaleInitial}. pop always resets to 1.0.
 */
public final class FanProcessingSpeed {

  private static final ThreadLocal<Double> CURRENT = ThreadLocal.withInitial(() -> 1.0);

  private FanProcessingSpeed() {}

  public static void push(double speed) {
    // The 0.01 floor keeps the division in scaleInitial finite. A zero or negative boost becomes
    // 0.01.
    CURRENT.set(Math.max(0.01, speed));
  }

  public static void pop() {
    CURRENT.set(1.0);
  }

  public static double current() {
    return CURRENT.get();
  }

  /** Divide a recipe's initial time by the current boost (skipped for instant recipes). */
  public static int scaleInitial(int initial) {
    double v = current();
    // A boost within 1e-6 of 1.0, or an initial time of 1 or less, is returned unchanged.
    if (Math.abs(v - 1.0) < 1e-6 || initial <= 1) return initial;
    // For example, 200 at a boost of 2.0 gives 100. The result is never below 1.
    return Math.max(1, (int) Math.round(initial / v));
  }
}
