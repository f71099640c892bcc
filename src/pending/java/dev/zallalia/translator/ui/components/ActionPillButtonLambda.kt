/*
 * Holds every argument of one ActionPillButton call and replays that call when invoked with a
 * composer. The composer argument must be a ComposerImpl, or the cast throws; the second argument
 * is ignored.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class ActionPillButtonLambda(
    private val iconRes: Int,
    private val contentDescription: String,
    private val highlighted: Boolean,
    private val modifier: Modifier?,
    private val enabled: Boolean,
    private val onClick: Function0<*>,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // "changed or 1" sets the lowest bit before updateChangedFlags, so 6 becomes 7 and 7 stays
        // 7; defaults passes through unchanged.
        AppCardKt.ActionPillButton(iconRes, contentDescription, highlighted, modifier, enabled, onClick, impl, AnchoredGroupPath.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}
