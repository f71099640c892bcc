package dev.zallalia.translator;

import android.media.AudioManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls the callback only when focus is lost, for a permanent (-1) or transient (-2) loss. Ducking
 * and focus gain are ignored.
 */
public final class SpeechAudioFocus$Companion$$ExternalSyntheticLambda0 implements AudioManager.OnAudioFocusChangeListener {
    public final Function0<Unit> callback;

    public SpeechAudioFocus$Companion$$ExternalSyntheticLambda0(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final void onAudioFocusChange(int focusChange) {
        Function0<Unit> audioFocus = callback;
        // -1 and -2 are AudioManager.AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT.
        if (focusChange == -2 || focusChange == -1) {
            audioFocus.invoke();
        }
    }
}
