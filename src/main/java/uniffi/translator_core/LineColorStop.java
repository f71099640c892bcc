/*
 * Pairs a float position named at with an int argb value that is printed as unsigned. Equality
 * compares at with Float.compare and argb by its raw bits.
 */
package uniffi.translator_core;

import kotlin.UInt;

public final class LineColorStop {

    public float at;
    public int argb;

    public LineColorStop(float at, int argb) {
        this.at = at;
        this.argb = argb;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        i = 31 * i + Float.floatToIntBits(this.at);
        // argb is added to the hash as it is, since an int is its own hash.
        i = 31 * i + argb;
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LineColorStop)) {
            return false;
        }
        LineColorStop other_ = (LineColorStop) other;
        if (Float.compare(this.at, other_.at) != 0) {
            return false;
        }
        if (this.argb != other_.argb) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("LineColorStop(");
        buf.append("at=").append(at).append(", ");
        // The value is printed as unsigned, so a stored -16777216 (0xFF000000) appears as
        // 4278190080.
        buf.append("argb=").append(Integer.toUnsignedString(argb));
        buf.append(")");
        return buf.toString();
    }


}
