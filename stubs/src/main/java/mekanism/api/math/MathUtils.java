/* Stand-in for Mekanism's MathUtils: clamping a double into the long range. */
package mekanism.api.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static long clampToLong(double value) {
        if (value >= Long.MAX_VALUE) return Long.MAX_VALUE;
        if (value <= Long.MIN_VALUE) return Long.MIN_VALUE;
        return (long) value;
    }
}
