/*
 * Groups an axis-aligned Rect, two OrientedRect values, a flat list of Float contour values and a
 * float score. Two boxes are equal only when every field matches, with the score compared by
 * Float.compare.
 */
package uniffi.translator_core;

import java.util.List;

public final class DetectedTextBox {

    public Rect rect;
    public OrientedRect orientedBox;
    public OrientedRect tightBox;
    public List<Float> contour;
    public float score;

    /**
     * References are stored without copying; all four object fields must be non-null, because
     * hashCode and equals call methods on them.
     */
    public DetectedTextBox(Rect rect, OrientedRect orientedBox, OrientedRect tightBox, List<Float> contour, float score) {
        this.rect = rect;
        this.orientedBox = orientedBox;
        this.tightBox = tightBox;
        this.contour = contour;
        this.score = score;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        i = 31 * i + rect.hashCode();
        i = 31 * i + orientedBox.hashCode();
        i = 31 * i + tightBox.hashCode();
        i = 31 * i + contour.hashCode();
        // The score is hashed by its bit pattern, so NaN scores hash alike while 0.0f and -0.0f
        // hash differently, which matches equals.
        i = 31 * i + Float.floatToIntBits(this.score);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetectedTextBox)) {
            return false;
        }
        DetectedTextBox other_ = (DetectedTextBox) other;
        // Comparison stops at the first field that differs; the contour lists are compared in
        // order, so the same values in another order make two boxes unequal.
        if (!this.rect.equals(other_.rect)) {
            return false;
        }
        if (!this.orientedBox.equals(other_.orientedBox)) {
            return false;
        }
        if (!this.tightBox.equals(other_.tightBox)) {
            return false;
        }
        if (!this.contour.equals(other_.contour)) {
            return false;
        }
        if (Float.compare(this.score, other_.score) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("DetectedTextBox(");
        buf.append("rect=").append(rect).append(", ");
        buf.append("orientedBox=").append(orientedBox).append(", ");
        buf.append("tightBox=").append(tightBox).append(", ");
        buf.append("contour=").append(contour).append(", ");
        buf.append("score=").append(score);
        buf.append(")");
        return buf.toString();
    }


}
