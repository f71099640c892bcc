/*
 * Undoes two registrations when a Compose DisposableEffect is disposed. It removes the clipboard
 * listener from the ClipboardManager and the focus listener from the view's tree observer.
 */
package dev.zallalia.translator.ui.components

import android.content.ClipboardManager
import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class ClipboardListenerRemoval(
    private val clipboardManager: ClipboardManager,
    private val clipListener: ClipboardChangeListener,
    private val view: View,
    private val focusListener: WindowFocusRegainListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Removal matches by instance, so these must be the very objects that were added, or the
        // added listeners keep firing.
        clipboardManager.removePrimaryClipChangedListener(clipListener)
        view.viewTreeObserver.removeOnWindowFocusChangeListener(focusListener)
    }
}
