package dev.zallalia.translator;

/**
 * The top slider stop, 0.85, beyond the largest fraction, 0.80.
 */
public final class ReadonlyPopupSize$Expanded implements ReadonlyPopupSize {
    public static final ReadonlyPopupSize$Expanded INSTANCE = new ReadonlyPopupSize$Expanded();

    public final float getSliderPosition() {
        // Every instance equals INSTANCE, because equals matches on type, so this always returns
        // 0.85.
        if (equals(INSTANCE)) {
            return 0.85f;
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    @Override
    public final boolean equals(Object o) {
        // Matches on type rather than identity, so any second instance still counts as equal.
        return this == o || o instanceof ReadonlyPopupSize$Expanded;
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
