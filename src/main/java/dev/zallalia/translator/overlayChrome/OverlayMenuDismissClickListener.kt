package dev.zallalia.translator.overlayChrome

import android.view.View

// Click listener that closes the overlay menu; every variant dismisses it.
class OverlayMenuDismissClickListener(
    val manager: OverlayMenuManager,
    val variant: Int,
) : View.OnClickListener {
    /**
     * Both branches call dismiss, so any variant value, including unexpected ones, closes the
     * menu; the view argument is ignored.
     */
    override fun onClick(view: View?) {
        when (variant) {
            0 -> manager.dismiss()
            else -> manager.dismiss()
        }
    }
}
