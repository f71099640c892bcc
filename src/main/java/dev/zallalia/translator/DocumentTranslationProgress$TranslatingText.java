package dev.zallalia.translator;

/**
 * Text phase progress as a single float fraction, with no clamping applied.
 */
public final class DocumentTranslationProgress$TranslatingText extends DocumentTranslationProgress {
    public final float fraction;

    public DocumentTranslationProgress$TranslatingText(float fraction) {
        this.fraction = fraction;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.fraction);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$TranslatingText)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, keeping equals
        // consistent with Float.hashCode.
        return Float.compare(this.fraction, ((DocumentTranslationProgress$TranslatingText) obj).fraction) == 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TranslatingText(fraction=" + this.fraction + ")";
    }
}
