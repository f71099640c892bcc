/*
 * Holds two lists of path strings; equality and hashing are taken element by element from both
 * lists, in order.
 */
package uniffi.translator_core;

import java.util.List;

public final class DeletePlan {

    public List<String> filePaths;
    public List<String> directoryPaths;

    /**
     * Stores the given lists as they are; both must be non-null, because hashCode and equals call
     * methods on them.
     */
    public DeletePlan(List<String> filePaths, List<String> directoryPaths) {
        this.filePaths = filePaths;
        this.directoryPaths = directoryPaths;
    }

    @Override
    public final int hashCode() {
        // The fields are public and mutable, so changing a list after the plan is placed in a
        // hash-based collection changes its hash and can make it unfindable there.
        int i = 0;
        i = 31 * i + filePaths.hashCode();
        i = 31 * i + directoryPaths.hashCode();
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeletePlan)) {
            return false;
        }
        DeletePlan other_ = (DeletePlan) other;
        if (!this.filePaths.equals(other_.filePaths)) {
            return false;
        }
        if (!this.directoryPaths.equals(other_.directoryPaths)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("DeletePlan(");
        buf.append("filePaths=").append(filePaths).append(", ");
        buf.append("directoryPaths=").append(directoryPaths);
        buf.append(")");
        return buf.toString();
    }


}
