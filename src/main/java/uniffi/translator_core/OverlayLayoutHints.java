/*
 * Pairs an OverlayLayoutMode with a suggested font size held as a float. Equality checks the mode
 * by reference and the size by Float.compare.
 */
package uniffi.translator_core;

public final class OverlayLayoutHints {

    public OverlayLayoutMode layoutMode;
    public float suggestedFontSizePx;

    /**
     * layoutMode must be non-null, because hashCode calls its hashCode method.
     */
    public OverlayLayoutHints(OverlayLayoutMode layoutMode, float suggestedFontSizePx) {
        this.layoutMode = layoutMode;
        this.suggestedFontSizePx = suggestedFontSizePx;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        i = 31 * i + this.layoutMode.hashCode();
        i = 31 * i + Float.floatToIntBits(this.suggestedFontSizePx);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayLayoutHints)) {
            return false;
        }
        OverlayLayoutHints other_ = (OverlayLayoutHints) other;
        // The mode is compared with !=, so two hints are equal only if they hold the very same
        // mode instance, not merely equal ones.
        if (this.layoutMode != other_.layoutMode) {
            return false;
        }
        if (Float.compare(this.suggestedFontSizePx, other_.suggestedFontSizePx) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("OverlayLayoutHints(");
        buf.append("layoutMode=").append(layoutMode).append(", ");
        // A float prints in its Java string form, for example 14.0 for 14f.
        buf.append("suggestedFontSizePx=").append(suggestedFontSizePx);
        buf.append(")");
        return buf.toString();
    }


}
