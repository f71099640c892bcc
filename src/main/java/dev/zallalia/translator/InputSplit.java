/*
 * Holds a float split fraction and a DEFAULT of 0.5, with requireInRange as the range check for
 * values in [0.25, 0.75].
 */
package dev.zallalia.translator;

public final class InputSplit {
    public static final float DEFAULT;
    public final float fraction;

    static {
        // The default is validated before being assigned, so an out-of-range default would fail
        // class initialization instead of leaking out.
        requireInRange(0.5f);
        DEFAULT = 0.5f;
    }

    public InputSplit(float fraction) {
        this.fraction = fraction;
    }

    /**
     * Rejects split fractions outside [0.25, 0.75].
     */
    public static void requireInRange(float fraction) {
        if (!(0.25f <= fraction && fraction <= 0.75f)) {
            throw new IllegalArgumentException("input split " + fraction + " out of range");
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which keeps equals
        // consistent with floatToIntBits in hashCode.
        return o instanceof InputSplit && Float.compare(fraction, ((InputSplit) o).fraction) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(fraction);
    }

    @Override
    public final String toString() {
        return "InputSplit(fraction=" + fraction + ")";
    }
}
