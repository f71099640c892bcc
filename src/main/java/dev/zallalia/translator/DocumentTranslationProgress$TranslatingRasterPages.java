package dev.zallalia.translator;

/**
 * Progress through raster-page work as current of total; the values are stored as given, so
 * current may exceed total or be negative.
 */
public final class DocumentTranslationProgress$TranslatingRasterPages extends DocumentTranslationProgress {
    public final int current;
    public final int total;

    public DocumentTranslationProgress$TranslatingRasterPages(int current, int total) {
        this.current = current;
        this.total = total;
    }

    /**
     * Equality needs both counters equal, matching the two-field hash below.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$TranslatingRasterPages)) {
            return false;
        }
        DocumentTranslationProgress$TranslatingRasterPages documentTranslationProgress$TranslatingRasterPages = (DocumentTranslationProgress$TranslatingRasterPages) obj;
        if (this.current != documentTranslationProgress$TranslatingRasterPages.current) {
            return false;
        }
        return this.total == documentTranslationProgress$TranslatingRasterPages.total;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (Integer.hashCode(this.current) * 31) + Integer.hashCode(this.total);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TranslatingRasterPages(current=" + this.current + ", total=" + this.total + ")";
    }
}
