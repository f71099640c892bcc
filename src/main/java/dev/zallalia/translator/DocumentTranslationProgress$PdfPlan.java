package dev.zallalia.translator;

/**
 * Counts reported before work starts, giving the totals for text, image and raster-page phases.
 */
public final class DocumentTranslationProgress$PdfPlan extends DocumentTranslationProgress {
    public final int imageXobjects;
    public final int rasterPages;
    public final int textPages;

    public DocumentTranslationProgress$PdfPlan(int textPages, int imageXobjects, int rasterPages) {
        this.textPages = textPages;
        this.imageXobjects = imageXobjects;
        this.rasterPages = rasterPages;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PdfPlan(textPages=" + this.textPages + ", imageXobjects=" + this.imageXobjects + ", rasterPages=" + this.rasterPages + ")";
    }

    /**
     * Equal only when all three counts match; the field order here is the same one hashCode uses.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentTranslationProgress$PdfPlan)) {
            return false;
        }
        DocumentTranslationProgress$PdfPlan documentTranslationProgress$PdfPlan = (DocumentTranslationProgress$PdfPlan) obj;
        if (this.textPages != documentTranslationProgress$PdfPlan.textPages) {
            return false;
        }
        if (this.imageXobjects != documentTranslationProgress$PdfPlan.imageXobjects) {
            return false;
        }
        return this.rasterPages == documentTranslationProgress$PdfPlan.rasterPages;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the three counts with multiplier 31, so swapping two counts usually yields a
        // different hash.
        return (((Integer.hashCode(this.textPages) * 31) + Integer.hashCode(this.imageXobjects)) * 31) + Integer.hashCode(this.rasterPages);
    }
}
