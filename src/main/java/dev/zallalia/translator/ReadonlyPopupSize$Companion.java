package dev.zallalia.translator;

import kotlin.math.MathKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ReadonlyPopupSize$Companion {
    public static final ReadonlyPopupSize$Companion $$INSTANCE = new ReadonlyPopupSize$Companion();
    public static final ClosedFloatingPointRange<Float> SLIDER_RANGE = RangesKt.rangeTo(0.2f, 0.85f);
    public static final ReadonlyPopupSize$Fraction DEFAULT = new ReadonlyPopupSize$Fraction(0.35f);

    /**
     * Snaps to steps of 0.05 (position times 20, rounded). Steps 4 to 16 give fractions 0.20 to
     * 0.80, step 17 (0.85) gives Expanded, and NaN or anything else gives null.
     */
    public static ReadonlyPopupSize fromSliderPosition(float position) {
        if (Float.isNaN(position)) {
            return null;
        }
        int index = MathKt.roundToInt(position * 20);
        if (4 <= index && index < 17) {
            return new ReadonlyPopupSize$Fraction(index / 20.0f);
        }
        return index == 17 ? ReadonlyPopupSize$Expanded.INSTANCE : null;
    }
}
