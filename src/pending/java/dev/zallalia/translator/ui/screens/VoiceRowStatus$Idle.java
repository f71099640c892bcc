package dev.zallalia.translator.ui.screens;

/**
 * Row with nothing in progress. Any instance equals INSTANCE.
 */
public final class VoiceRowStatus$Idle implements VoiceRowStatus {
    public static final VoiceRowStatus$Idle INSTANCE = new VoiceRowStatus$Idle();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof VoiceRowStatus$Idle;
    }

    @Override
    public final int hashCode() {
        return 1032515912;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
