/*
 * Pairs a 64-bit total size, read as unsigned, with a list of DownloadTask values; equality
 * compares the raw size bits and the task list in order.
 */
package uniffi.translator_core;

import java.util.List;

import kotlin.ULong;

public final class DownloadPlan {

    public long totalSize;
    public List<DownloadTask> tasks;

    public DownloadPlan(long totalSize, List<DownloadTask> tasks) {
        this.totalSize = totalSize;
        this.tasks = tasks;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Long.hashCode folds the high 32 bits into the low 32 with XOR, so sizes above 2^32 still
        // affect the hash.
        i = 31 * i + Long.hashCode(this.totalSize);
        i = 31 * i + tasks.hashCode();
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadPlan)) {
            return false;
        }
        DownloadPlan other_ = (DownloadPlan) other;
        if (this.totalSize != other_.totalSize) {
            return false;
        }
        if (!this.tasks.equals(other_.tasks)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("DownloadPlan(");
        // The size is printed as unsigned, so a stored -1L appears as 18446744073709551615.
        buf.append("totalSize=").append(Long.toUnsignedString(this.totalSize)).append(", ");
        buf.append("tasks=").append(tasks);
        buf.append(")");
        return buf.toString();
    }


}
