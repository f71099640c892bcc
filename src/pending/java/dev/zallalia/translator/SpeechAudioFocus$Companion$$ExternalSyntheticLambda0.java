package dev.zallalia.translator;

import android.media.AudioManager;

/**
 * Calls the callback only when focus is lost, for a permanent (-1) or transient (-2) loss. Ducking
 * and focus gain are ignored.
 */
public final class SpeechAudioFocus$Companion$$ExternalSyntheticLambda0 implements AudioManager.OnAudioFocusChangeListener {
    public final PcmAudioPlayer$audioFocus$1 callback;

    public SpeechAudioFocus$Companion$$ExternalSyntheticLambda0(PcmAudioPlayer$audioFocus$1 callback) {
        this.callback = callback;
    }

    public final void onAudioFocusChange(int focusChange) {
        PcmAudioPlayer$audioFocus$1 audioFocus = callback;
        // -1 and -2 are AudioManager.AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT.
        if (focusChange == -2 || focusChange == -1) {
            audioFocus.invoke();
        }
    }
}
