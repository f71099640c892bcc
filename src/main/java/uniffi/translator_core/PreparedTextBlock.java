/*
 * Holds one text block's source and translated strings with a Rect bounding box, its
 * PreparedTextLine list, an OverlayLayoutHints value and two StyleSpan lists, styleSpans and
 * sourceStyleSpans. Equality, hashing and printing reach into the nested types' own equals,
 * hashCode and toString, so a block equals another only when every nested line and span matches in
 * order.
 */
package uniffi.translator_core;

import java.util.List;

public final class PreparedTextBlock {
    public String sourceText;
    public String translatedText;
    public Rect boundingBox;
    public List<PreparedTextLine> lines;
    public OverlayLayoutHints layoutHints;
    public List<StyleSpan> styleSpans;
    public List<StyleSpan> sourceStyleSpans;

    /**
     * Stores the seven references without copying, so the block shares its lists with whoever
     * built it.
     */
    public PreparedTextBlock(String sourceText, String translatedText, Rect boundingBox, List<PreparedTextLine> lines, OverlayLayoutHints layoutHints, List<StyleSpan> styleSpans, List<StyleSpan> sourceStyleSpans) {
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.boundingBox = boundingBox;
        this.lines = lines;
        this.layoutHints = layoutHints;
        this.styleSpans = styleSpans;
        this.sourceStyleSpans = sourceStyleSpans;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PreparedTextBlock)) return false;
        PreparedTextBlock that = (PreparedTextBlock) other;
        // Checks run in field order and stop at the first mismatch; a null field on this side
        // throws NullPointerException, while a null only on the other side yields false for the
        // String, Rect and List fields.
        if (!this.sourceText.equals(that.sourceText)) return false;
        if (!this.translatedText.equals(that.translatedText)) return false;
        if (!this.boundingBox.equals(that.boundingBox)) return false;
        if (!this.lines.equals(that.lines)) return false;
        if (!this.layoutHints.equals(that.layoutHints)) return false;
        if (!this.styleSpans.equals(that.styleSpans)) return false;
        if (!this.sourceStyleSpans.equals(that.sourceStyleSpans)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the result with the source text's hash and folds each later field in with a factor
        // of 31, covering the same fields equals compares.
        int result = this.sourceText.hashCode();
        result = 31 * result + this.translatedText.hashCode();
        result = 31 * result + this.boundingBox.hashCode();
        result = 31 * result + this.lines.hashCode();
        result = 31 * result + this.layoutHints.hashCode();
        result = 31 * result + this.styleSpans.hashCode();
        result = 31 * result + this.sourceStyleSpans.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, so a block's text includes each of its
        // lines in full.
        return "PreparedTextBlock(" +
                "sourceText=" + this.sourceText +
                ", translatedText=" + this.translatedText +
                ", boundingBox=" + this.boundingBox +
                ", lines=" + this.lines +
                ", layoutHints=" + this.layoutHints +
                ", styleSpans=" + this.styleSpans +
                ", sourceStyleSpans=" + this.sourceStyleSpans +
                ")";
    }
}
