package dev.zallalia.translator;

/**
 * Stateless state; the shared INSTANCE is meant to stand for every Preparing value.
 */
public final class DocumentTranslationProgress$Preparing extends DocumentTranslationProgress {

    public static final DocumentTranslationProgress$Preparing INSTANCE = new DocumentTranslationProgress$Preparing();

    /**
     * Any Preparing instance equals any other, matching the fixed hashCode.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$Preparing)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -2038351176;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Preparing";
    }
}
