package dev.zallalia.translator;

/**
 * Stateless final state; all instances compare equal and share one hash.
 */
public final class DocumentTranslationProgress$Writing extends DocumentTranslationProgress {

    public static final DocumentTranslationProgress$Writing INSTANCE = new DocumentTranslationProgress$Writing();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$Writing)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1159482512;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Writing";
    }
}
