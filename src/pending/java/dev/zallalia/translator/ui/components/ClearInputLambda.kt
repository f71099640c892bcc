/*
 * Replays a ClearInput call with its stored callback, visibility flag and changed mask. It sets
 * the lowest flag bit before updateChangedFlags and requires a ComposerImpl as the first invoke
 * argument.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class ClearInputLambda(
    private val onClear: Function1<*, *>?,
    private val visible: Boolean,
    private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        AppCardKt.ClearInput(onClear, visible, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
        return Unit
    }
}
