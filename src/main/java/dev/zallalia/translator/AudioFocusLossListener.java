package dev.zallalia.translator;

import android.media.AudioManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls the callback only when focus is lost, for a permanent (-1) or transient (-2) loss. Ducking
 * and focus gain are ignored.
 */
public final class AudioFocusLossListener implements AudioManager.OnAudioFocusChangeListener {
    public final Function0<Unit> callback;

    public AudioFocusLossListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            callback.invoke();
        }
    }
}
