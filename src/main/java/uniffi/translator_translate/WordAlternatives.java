/*
 * Holds a span of the target text, bounded by tgtBegin and tgtEnd, with a confidence score and a
 * list of alternative words, and compares, hashes and prints these four fields as one value.
 */
package uniffi.translator_translate;

import java.util.ArrayList;

import kotlin.ULong;

public final class WordAlternatives {
    /**
     * The offsets sit in signed longs but are read as unsigned, so a value of 2^63 reads negative
     * here yet prints as 9223372036854775808.
     */
    public long tgtBegin;
    public long tgtEnd;
    public float confidence;
    /**
     * Must be non-null, since equals and hashCode call methods on it directly.
     */
    public ArrayList<WordAlternative> options;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordAlternatives)) return false;
        WordAlternatives other = (WordAlternatives) o;
        if (this.tgtBegin != other.tgtBegin) {
            return false;
        }
        if (this.tgtEnd != other.tgtEnd) {
            return false;
        }
        // Float.compare makes two NaN confidences equal and tells 0.0f from -0.0f, which matches
        // Float.hashCode.
        if (Float.compare(this.confidence, other.confidence) != 0) {
            return false;
        }
        // ArrayList equality compares elements pairwise in order, so the same options in a
        // different order are unequal.
        if (!this.options.equals(other.options)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals checks, so equal objects always get equal hash
        // codes.
        int result = Long.hashCode(this.tgtBegin);
        result = 31 * result + Long.hashCode(this.tgtEnd);
        result = 31 * result + Float.hashCode(this.confidence);
        result = 31 * result + this.options.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Offsets are unsigned 64-bit values
        StringBuilder sb = new StringBuilder();
        sb.append("WordAlternatives(");
        sb.append("tgtBegin=");
        sb.append(Long.toUnsignedString(this.tgtBegin));
        sb.append(", ");
        sb.append("tgtEnd=");
        sb.append(Long.toUnsignedString(this.tgtEnd));
        sb.append(", ");
        sb.append("confidence=");
        sb.append(this.confidence);
        sb.append(", ");
        sb.append("options=");
        sb.append(this.options);
        sb.append(")");
        return sb.toString();
    }
}
