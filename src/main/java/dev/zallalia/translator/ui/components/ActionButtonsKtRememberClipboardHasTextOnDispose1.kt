package dev.zallalia.translator.ui.components

import android.content.ClipboardManager
import android.view.View
import androidx.compose.runtime.DisposableEffectResult

public final class ActionButtonsKtRememberClipboardHasTextOnDispose1(
    private val clipboardManager: ClipboardManager,
    private val clipListener: ActionButtonsKtExternalSyntheticLambda7,
    private val view: View,
    private val focusListener: ActionButtonsKtExternalSyntheticLambda8,
) : DisposableEffectResult {
    /**
     * Removes both listeners registered by the effect; otherwise the clipboard and the view tree
     * would keep this composition's callbacks after it leaves.
     */
    override fun dispose() {
        clipboardManager.removePrimaryClipChangedListener(clipListener)
        view.viewTreeObserver.removeOnWindowFocusChangeListener(focusListener)
    }
}
