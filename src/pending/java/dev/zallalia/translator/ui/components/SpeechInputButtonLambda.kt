/*
 * Replays a SpeechInputButton call with the stored input text, language, result callback and
 * modifier. It requires a ComposerImpl as the first invoke argument and ignores the second.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import dev.zallalia.translator.Language

class SpeechInputButtonLambda(
    private val input: String,
    private val language: Language?,
    private val onResult: Function1<*, *>?,
    private val modifier: Modifier?,
    private val changed: Int,
    private val classId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        // classId picks a branch, but both branches make the same call with the same arguments, so
        // its value doesn't change the result.
        when (classId) {
            0 -> AppCardKt.SpeechInputButton(input, language, onResult, modifier, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            else -> AppCardKt.SpeechInputButton(input, language, onResult, modifier, impl, AnchoredGroupPath.updateChangedFlags(changed or 1))
        }
        return Unit
    }
}
