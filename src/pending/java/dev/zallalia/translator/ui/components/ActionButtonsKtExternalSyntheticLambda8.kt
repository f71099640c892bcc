package dev.zallalia.translator.ui.components

import android.view.ViewTreeObserver
import dev.zallalia.translator.MainActivityonCreate31ExternalSyntheticLambda0

public final class ActionButtonsKtExternalSyntheticLambda8(
    private val onChange: MainActivityonCreate31ExternalSyntheticLambda0,
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus loss is ignored; regaining focus triggers a re-check, since the clipboard may have
        // changed while the window lacked focus.
        if (hasFocus) {
            onChange.invoke()
        }
    }
}
