package dev.zallalia.translator.ui.screens;

/**
 * Row waiting its turn. Any instance equals INSTANCE.
 */
public final class VoiceRowStatus$Queued implements VoiceRowStatus {
    public static final VoiceRowStatus$Queued INSTANCE = new VoiceRowStatus$Queued();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof VoiceRowStatus$Queued;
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
