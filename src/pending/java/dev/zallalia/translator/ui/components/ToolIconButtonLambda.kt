/*
 * Replays a ToolIconButton call with all nine stored values, forwarding defaults as stored and
 * setting the lowest bit of changed. The first invoke argument must be a ComposerImpl, and the
 * second is ignored.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class ToolIconButtonLambda(
    private val iconRes: Int,
    private val contentDescription: String,
    private val onClick: Function0<*>,
    private val modifier: Modifier?,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val highlighted: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // This argument order must match ToolIconButton's parameters: onClick before modifier,
        // then enabled, selected and highlighted. Those three are all Booleans, so swapping them
        // would still compile.
        AppCardKt.ToolIconButton(iconRes, contentDescription, onClick, modifier, enabled, selected, highlighted, impl, AnchoredGroupPath.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}
