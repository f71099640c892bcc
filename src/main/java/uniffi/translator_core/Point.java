/*
 * Mutable pair of float coordinates, with equality and hashing based on the bit patterns of x and
 * y; unlike DocumentPoint, its fields are not final.
 */
package uniffi.translator_core;

public final class Point {

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Changing x or y after the point is stored in a hash-based collection changes this hash
        // and can make the point unfindable there.
        i = 31 * i + Float.floatToIntBits(this.x);
        i = 31 * i + Float.floatToIntBits(this.y);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Point)) {
            return false;
        }
        Point other_ = (Point) other;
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
        buf.append("Point(");
        buf.append("x=").append(x).append(", ");
        buf.append("y=").append(y);
        buf.append(")");
        return buf.toString();
    }


}
