package dev.zallalia.translator.ui;

import kotlin.ResultKt;

/**
 * No speech in progress. The target is always null.
 */
public final class SpeechState$Idle implements SpeechState {
    public static final SpeechState$Idle INSTANCE = new SpeechState$Idle();

    @Override
    public final SpeechState afterPlaybackReport(boolean audible) {
        // The transition is shared with the other states through ResultKt.
        return ResultKt.afterPlaybackReport(this, audible);
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof SpeechState$Idle;
    }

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
