/*
 * Immutable pair of float coordinates whose equality and hashing both follow the bit patterns of x
 * and y, so it can serve as a map key.
 */
package uniffi.translator_align;

public final class DocumentPoint {

    public final float x;
    public final float y;

    public DocumentPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final int hashCode() {
        // The hash starts at 0 and folds in each coordinate as 31*i plus its bits; for example
        // (0f, -0f) hashes to -2147483648 while (0f, 0f) hashes to 0.
        int i = 0;
        i = 31 * i + Float.floatToIntBits(this.x);
        i = 31 * i + Float.floatToIntBits(this.y);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentPoint)) {
            return false;
        }
        DocumentPoint other_ = (DocumentPoint) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the bit-based hash.
        if (Float.compare(this.x, other_.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, other_.y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("DocumentPoint(");
        buf.append("x=").append(x).append(", ");
        buf.append("y=").append(y);
        buf.append(")");
        return buf.toString();
    }


}
