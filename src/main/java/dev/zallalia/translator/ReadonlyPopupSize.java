/*
 * Models a popup size as either a fractional height (Fraction) or Expanded, each mapping to a
 * slider position. Companion.fromSliderPosition turns a slider value back into a size by snapping
 * to steps of 0.05. Fraction's constructor enforces the 0.2–0.8 height range, and Expanded sits at
 * the top of SLIDER_RANGE, 0.85.
 */
package dev.zallalia.translator;

import kotlin.math.MathKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public interface ReadonlyPopupSize {
    Companion Companion = new Companion();

    float getSliderPosition();

    final class Companion {
        public static final ClosedFloatingPointRange<Float> SLIDER_RANGE = RangesKt.rangeTo(0.2f, 0.85f);
        public static final Fraction DEFAULT = new Fraction(0.35f);

        public static ReadonlyPopupSize fromSliderPosition(float position) {
            if (Float.isNaN(position)) {
                return null;
            }
            // Rounds to the nearest twentieth: position 0.47 gives 9.4, rounded to 9, which
            // becomes Fraction(0.45).
            int index = MathKt.roundToInt(position * 20);
            // Indices 4 to 16 give 0.2 to 0.8, exactly Fraction's allowed range, so the
            // constructor does not throw here.
            if (4 <= index && index < 17) {
                return new Fraction(index / 20.0f);
            }
            // Index 17 (for example position 0.85) means Expanded; indices below 4 or above 17,
            // such as position 0.1 giving 2, yield null.
            return index == 17 ? Expanded.INSTANCE : null;
        }
    }

    final class Expanded implements ReadonlyPopupSize {
        public static final Expanded INSTANCE = new Expanded();

        public final float getSliderPosition() {
            // Every Expanded equals INSTANCE, so this returns 0.85, which fromSliderPosition
            // rounds to index 17 and maps back to Expanded.
            if (equals(INSTANCE)) {
                return 0.85f;
            }
            throw new kotlin.NoWhenBranchMatchedException();
        }

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Expanded;
        }

        @Override
        public final int hashCode() {
            return -366027267;
        }

        @Override
        public final String toString() {
            return "Expanded";
        }
    }

    final class Fraction implements ReadonlyPopupSize {
        public final float heightFactor;

        public Fraction(float heightFactor) {
            this.heightFactor = heightFactor;
            // NaN fails both comparisons and is rejected as well; the check runs after the field
            // is set, but the object never escapes when it throws.
            if (!(0.2f <= heightFactor && heightFactor <= 0.8f)) {
                throw new IllegalArgumentException("popup height factor " + heightFactor + " out of range");
            }
        }

        public final float getSliderPosition() {
            return heightFactor;
        }

        @Override
        public final int hashCode() {
            return Float.floatToIntBits(heightFactor);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Fraction)) {
                return false;
            }
            Fraction other = (Fraction) o;
            return Float.compare(heightFactor, other.heightFactor) == 0;
        }

        @Override
        public final String toString() {
            return "Fraction(heightFactor=" + heightFactor + ")";
        }
    }
}
