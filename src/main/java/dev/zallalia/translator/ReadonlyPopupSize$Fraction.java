package dev.zallalia.translator;

/**
 * Popup height as a fraction, limited to the inclusive range 0.2 to 0.8.
 */
public final class ReadonlyPopupSize$Fraction implements ReadonlyPopupSize {
    public final float heightFactor;

    public ReadonlyPopupSize$Fraction(float heightFactor) {
        // The field is assigned before the check, but an out-of-range value still throws, so no
        // instance escapes. NaN fails the check as well.
        this.heightFactor = heightFactor;
        if (!(0.2f <= heightFactor ? heightFactor <= 0.8f : false)) {
            String message = "popup height factor " + heightFactor + " out of range";
            throw new IllegalArgumentException(message.toString());
        }
    }

    public final float getSliderPosition() {
        // The fraction doubles as the slider position, since both use the same scale.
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
        if (!(o instanceof ReadonlyPopupSize$Fraction)) {
            return false;
        }
        ReadonlyPopupSize$Fraction other = (ReadonlyPopupSize$Fraction) o;
        // Float.compare keeps equals consistent with the floatToIntBits hash.
        return Float.compare(heightFactor, other.heightFactor) == 0;
    }

    @Override
    public final String toString() {
        return "Fraction(heightFactor=" + heightFactor + ")";
    }
}
