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

    public static long addClamped(long a, long b) {
        long sum = a + b;
        // Same signs in, other sign out: the sum overflowed.
        if (((a ^ sum) & (b ^ sum)) < 0) return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        return sum;
    }
}
