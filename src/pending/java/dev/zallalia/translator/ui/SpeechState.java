package dev.zallalia.translator.ui;

/**
 * Speech playback state for one target. afterPlaybackReport gives the next state.
 */
public interface SpeechState {
    SpeechTarget getTarget();

    SpeechState afterPlaybackReport(boolean audible);
}
