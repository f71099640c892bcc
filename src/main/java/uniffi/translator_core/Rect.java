/*
 * Four int edge coordinates with value equality, hashing and an unsigned text form.
 */
package uniffi.translator_core;

import kotlin.UInt;

public final class Rect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Rect)) return false;
        Rect that = (Rect) other;
        if (this.left != that.left) return false;
        if (this.top != that.top) return false;
        if (this.right != that.right) return false;
        if (this.bottom != that.bottom) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: Rect(1, 2, 3, 4) hashes to ((1*31+2)*31+3)*31+4 = 31810; nothing orders left
        // against right or top against bottom.
        int result = this.left;
        result = 31 * result + this.top;
        result = 31 * result + this.right;
        result = 31 * result + this.bottom;
        return result;
    }

    @Override
    public String toString() {
        // Each edge prints unsigned, so a negative value such as -5 shows as 4294967291.
        return "Rect(" +
                "left=" + Integer.toUnsignedString(this.left) +
                ", top=" + Integer.toUnsignedString(this.top) +
                ", right=" + Integer.toUnsignedString(this.right) +
                ", bottom=" + Integer.toUnsignedString(this.bottom) +
                ")";
    }
}
