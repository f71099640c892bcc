/*
 * Plain data record that pairs zip entry targets with a list of replace paths; equality, hashing
 * and the text form all derive from both lists.
 */
package uniffi.translator_core;

import java.util.List;

public final class ZipExtractionPlan {
    public List<ZipEntryTarget> entries;
    public List<String> replacePaths;

    public ZipExtractionPlan(List<ZipEntryTarget> entries, List<String> replacePaths) {
        this.entries = entries;
        this.replacePaths = replacePaths;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZipExtractionPlan)) return false;
        ZipExtractionPlan rhs = (ZipExtractionPlan) other;
        // Lists compare element by element in order, so both fields must be non-null or this
        // throws NullPointerException.
        if(!this.entries.equals(rhs.entries)) {
            return false;
        }
        if(!this.replacePaths.equals(rhs.replacePaths)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = this.entries.hashCode();
        // Example: an entries hash of 2 and a replacePaths hash of 5 give 2 * 31 + 5 = 67; int
        // overflow simply wraps.
        result = result * prime + this.replacePaths.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ZipExtractionPlan(entries=" + this.entries + ", replacePaths=" + this.replacePaths + ")";
    }
}
