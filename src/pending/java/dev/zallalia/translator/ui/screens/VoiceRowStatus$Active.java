package dev.zallalia.translator.ui.screens;

/**
 * Row with work in progress. Progress is stored as given, without a range check.
 */
public final class VoiceRowStatus$Active implements VoiceRowStatus {
    public final float progress;

    public VoiceRowStatus$Active(float progress) {
        this.progress = progress;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(progress);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoiceRowStatus$Active)) {
            return false;
        }
        VoiceRowStatus$Active other = (VoiceRowStatus$Active) o;
        // Float.compare keeps equals consistent with floatToIntBits, so NaN equals NaN.
        return Float.compare(progress, other.progress) == 0;
    }

    @Override
    public final String toString() {
        return "Active(progress=" + progress + ")";
    }
}
