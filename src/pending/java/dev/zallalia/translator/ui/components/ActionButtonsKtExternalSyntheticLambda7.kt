package dev.zallalia.translator.ui.components

import android.content.ClipboardManager
import dev.zallalia.translator.MainActivityonCreate31ExternalSyntheticLambda0

public final class ActionButtonsKtExternalSyntheticLambda7(
    private val onChange: MainActivityonCreate31ExternalSyntheticLambda0,
) : ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Any change to the primary clip re-runs the shared check; the listener is removed in dispose.
     */
    override fun onPrimaryClipChanged() {
        onChange.invoke()
    }
}
