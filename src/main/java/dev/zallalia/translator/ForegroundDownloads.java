/*
 * Immutable value of an int count and two longs, done and total, with equality over all three
 * fields and a matching hash.
 */
package dev.zallalia.translator;

public final class ForegroundDownloads {
    public final int count;
    public final long done;
    public final long total;

    public ForegroundDownloads(int count, long done, long total) {
        this.count = count;
        this.done = done;
        this.total = total;
    }

    @Override
    public final int hashCode() {
        int result = count * 31;
        // Each long is folded to an int by XORing its high and low 32 bits, then accumulated with
        // multiplier 31; for example done = 2^32 + 1 folds to 0.
        result = (result + ((int) (done ^ (done >>> 32)))) * 31;
        return result + ((int) (total ^ (total >>> 32)));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForegroundDownloads)) {
            return false;
        }
        ForegroundDownloads other = (ForegroundDownloads) o;
        if (count != other.count) {
            return false;
        }
        if (done != other.done) {
            return false;
        }
        return total == other.total;
    }

    @Override
    public final String toString() {
        return "ForegroundDownloads(count=" + count + ", done=" + done + ", total=" + total + ")";
    }
}
