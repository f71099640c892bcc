/*
 * Describes a box by its center (cx, cy), its width, its height and an angle in radians. Equality
 * and hashing are based on the bit patterns of all five floats.
 */
package uniffi.translator_core;

public final class OrientedRect {

    public float cx;
    public float cy;
    public float width;
    public float height;
    public float angleRadians;

    /**
     * Leaves every field at 0.0f; the fields are public and mutable, so callers can fill them in
     * afterwards.
     */
    public OrientedRect() {
    }

    public OrientedRect(float cx, float cy, float width, float height, float angleRadians) {
        this.cx = cx;
        this.cy = cy;
        this.width = width;
        this.height = height;
        this.angleRadians = angleRadians;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Each float is hashed with floatToIntBits, which maps every NaN to one pattern, so the
        // hash agrees with the Float.compare checks in equals.
        i = 31 * i + Float.floatToIntBits(this.cx);
        i = 31 * i + Float.floatToIntBits(this.cy);
        i = 31 * i + Float.floatToIntBits(this.width);
        i = 31 * i + Float.floatToIntBits(this.height);
        i = 31 * i + Float.floatToIntBits(this.angleRadians);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrientedRect)) {
            return false;
        }
        OrientedRect other_ = (OrientedRect) other;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, so a box with
        // angle -0.0f is not equal to one with angle 0.0f.
        if (Float.compare(this.cx, other_.cx) != 0) {
            return false;
        }
        if (Float.compare(this.cy, other_.cy) != 0) {
            return false;
        }
        if (Float.compare(this.width, other_.width) != 0) {
            return false;
        }
        if (Float.compare(this.height, other_.height) != 0) {
            return false;
        }
        if (Float.compare(this.angleRadians, other_.angleRadians) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("OrientedRect(");
        buf.append("cx=").append(cx).append(", ");
        buf.append("cy=").append(cy).append(", ");
        buf.append("width=").append(width).append(", ");
        buf.append("height=").append(height).append(", ");
        buf.append("angleRadians=").append(angleRadians);
        buf.append(")");
        return buf.toString();
    }


}
