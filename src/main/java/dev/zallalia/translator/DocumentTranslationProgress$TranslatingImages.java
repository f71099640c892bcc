package dev.zallalia.translator;

/**
 * Progress through the image phase as current out of total; no range check ties current to total.
 */
public final class DocumentTranslationProgress$TranslatingImages extends DocumentTranslationProgress {
    public final int current;
    public final int total;

    public DocumentTranslationProgress$TranslatingImages(int current, int total) {
        this.current = current;
        this.total = total;
    }

    /**
     * Both current and total must match; (1,3) and (3,1) differ.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$TranslatingImages)) {
            return false;
        }
        DocumentTranslationProgress$TranslatingImages documentTranslationProgress$TranslatingImages = (DocumentTranslationProgress$TranslatingImages) obj;
        if (this.current != documentTranslationProgress$TranslatingImages.current) {
            return false;
        }
        return this.total == documentTranslationProgress$TranslatingImages.total;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Order matters: (1,3) hashes to 34 and (3,1) to 94.
        return (Integer.hashCode(this.current) * 31) + Integer.hashCode(this.total);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TranslatingImages(current=" + this.current + ", total=" + this.total + ")";
    }
}
