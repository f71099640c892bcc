package dev.zallalia.translator.ui;

import kotlin.ResultKt;

/**
 * Speech for the target is being prepared. The target must be non-null, because hashCode calls it.
 */
public final class SpeechState$Loading implements SpeechState {
    public final SpeechTarget target;

    public SpeechState$Loading(SpeechTarget target) {
        this.target = target;
    }

    @Override
    public final SpeechState afterPlaybackReport(boolean audible) {
        return ResultKt.afterPlaybackReport(this, audible);
    }

    public final SpeechTarget getTarget() {
        return target;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpeechState$Loading)) {
            return false;
        }
        SpeechState$Loading other = (SpeechState$Loading) o;
        // Targets are compared by identity, while hashCode uses target.hashCode, so only the
        // identical target counts as equal.
        return target == other.target;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the target is null.
        return target.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(target=" + target + ")";
    }
}
