/*
 * Calls its callback only when the window gains focus and ignores focus losses, so the callback
 * runs once per regain.
 */
package dev.zallalia.translator.ui.components

import android.view.ViewTreeObserver

class WindowFocusRegainListener(
    private val onChange: () -> Unit,
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            onChange.invoke()
        }
    }
}
