/*
 * Adapts a plain callback to the clipboard's primary-clip listener, calling it with no arguments
 * on each primary clip change.
 */
package dev.zallalia.translator.ui.components

import android.content.ClipboardManager

class ClipboardChangeListener(
    private val onChange: () -> Unit,
) : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        onChange.invoke()
    }
}
