package dev.zallalia.translator.ui;

import kotlin.ResultKt;

/**
 * Speech for the target is playing. The target must be non-null, because hashCode calls it.
 */
public final class SpeechState$Playing implements SpeechState {
    public final SpeechTarget target;

    public SpeechState$Playing(SpeechTarget target) {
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
        if (!(o instanceof SpeechState$Playing)) {
            return false;
        }
        SpeechState$Playing other = (SpeechState$Playing) o;
        // Targets are compared by identity, not with equals.
        return target == other.target;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the target is null.
        return target.hashCode();
    }

    @Override
    public final String toString() {
        return "Playing(target=" + target + ")";
    }
}
