/*
 * Holds the three states a voice row can show: Idle, Queued, and Active with its progress. Each
 * one compares by value. Idle and Queued have shared INSTANCE objects, and Active compares by its
 * progress.
 */
package dev.zallalia.translator.ui.screens;

/** What one voice row shows. */
public interface DownloadStatus {
    final class Idle implements DownloadStatus {
        public static final Idle INSTANCE = new Idle();

        @Override
        public final boolean equals(Object o) {
            // Any Idle equals any other Idle, including one made outside INSTANCE.
            return this == o || o instanceof Idle;
        }

        @Override
        public final int hashCode() {
            // The fixed hash keeps all Idle objects hashing alike, as equals requires.
            return 1032515912;
        }

        @Override
        public final String toString() {
            return "Idle";
        }
    }

    final class Queued implements DownloadStatus {
        public static final Queued INSTANCE = new Queued();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Queued;
        }

        @Override
        public final int hashCode() {
            return 354889191;
        }

        @Override
        public final String toString() {
            return "Queued";
        }
    }

    /**
     * Downloading; progress is the fraction the row shows.
     */
    final class Active implements DownloadStatus {
        public final float progress;

        public Active(float progress) {
            this.progress = progress;
        }

        @Override
        public final int hashCode() {
            // Uses the same bit form as Float.compare below, so NaN equals NaN and 0.0 differs
            // from -0.0 in both methods.
            return Float.floatToIntBits(progress);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Active)) {
                return false;
            }
            Active other = (Active) o;
            // Float.compare, unlike ==, treats NaN as equal to itself, which keeps equals
            // consistent with hashCode.
            return Float.compare(progress, other.progress) == 0;
        }

        @Override
        public final String toString() {
            return "Active(progress=" + progress + ")";
        }
    }
}
