/*
 * Tracks speech playback as a small state machine: Idle with no target, or Loading and Playing
 * bound to a SpeechTarget. Each state's afterPlaybackReport delegates to the static
 * SpeechState.afterPlaybackReport, which applies one audible flag to produce the next state. A
 * report that changes nothing returns the very object passed in, and leaving Playing always lands
 * on the shared Idle instance.
 */
package dev.zallalia.translator.ui;

public interface SpeechState {
    SpeechTarget getTarget();

    SpeechState afterPlaybackReport(boolean audible);

    final class Idle implements SpeechState {
        /**
         * Shared instance; equals also treats any other Idle as equal, so comparing against
         * INSTANCE works for every Idle.
         */
        public static final Idle INSTANCE = new Idle();

        @Override
        public final SpeechState afterPlaybackReport(boolean audible) {
            // The transition is shared with the other states through SpeechState.afterPlaybackReport.
            return SpeechState.afterPlaybackReport(this, audible);
        }

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Idle;
        }

        /**
         * Idle carries no target, so code reading getTarget on an arbitrary state must handle
         * null.
         */
        public final SpeechTarget getTarget() {
            return null;
        }

        @Override
        public final int hashCode() {
            return -832902164;
        }

        @Override
        public final String toString() {
            return "Idle";
        }
    }

    final class Loading implements SpeechState {
        public final SpeechTarget target;

        public Loading(SpeechTarget target) {
            this.target = target;
        }

        @Override
        public final SpeechState afterPlaybackReport(boolean audible) {
            return SpeechState.afterPlaybackReport(this, audible);
        }

        public final SpeechTarget getTarget() {
            return target;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loading)) {
                return false;
            }
            Loading other = (Loading) o;
            // Targets are compared with == rather than equals, so two Loading states match only
            // when they hold the same target reference.
            return target == other.target;
        }

        @Override
        public final int hashCode() {
            // Equal states share one target reference and so get the same hash; target must be
            // non-null or this throws NullPointerException.
            return target.hashCode();
        }

        @Override
        public final String toString() {
            return "Loading(target=" + target + ")";
        }
    }

    final class Playing implements SpeechState {
        public final SpeechTarget target;

        public Playing(SpeechTarget target) {
            this.target = target;
        }

        @Override
        public final SpeechState afterPlaybackReport(boolean audible) {
            return SpeechState.afterPlaybackReport(this, audible);
        }

        public final SpeechTarget getTarget() {
            return target;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Playing)) {
                return false;
            }
            Playing other = (Playing) o;
            return target == other.target;
        }

        @Override
        public final int hashCode() {
            return target.hashCode();
        }

        @Override
        public final String toString() {
            return "Playing(target=" + target + ")";
        }
    }

    /**
     * Loading turns into Playing once audio is audible. Playing ends in Idle when audio stops
     * being audible; a report while Loading that nothing is audible keeps waiting, and Idle stays
     * Idle.
     */
    static SpeechState afterPlaybackReport(SpeechState state, boolean audible) {
        if (state instanceof Loading) {
            // The new Playing reuses the Loading target: Loading(t) with audible true becomes
            // Playing(t), with false the same Loading object comes back.
            return audible ? new Playing(state.getTarget()) : state;
        }
        if (state instanceof Playing) {
            // Playing(t) is returned as the same object while audible, and the first silent report
            // drops the target.
            return audible ? state : Idle.INSTANCE;
        }
        // Idle, and any other implementation, is returned unchanged whatever the audible flag
        // says.
        return state;
    }
}
