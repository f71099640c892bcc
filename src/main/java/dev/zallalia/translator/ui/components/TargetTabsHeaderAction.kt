package dev.zallalia.translator.ui.components

import dev.zallalia.translator.FromLangChange
import dev.zallalia.translator.Language
import dev.zallalia.translator.TranslatorMessage

/**
 * One callback object serves several click handlers; classId picks which value is sent to
 * onEvent, and any unknown id falls back to sending the bare language.
 */
internal class TargetTabsHeaderAction(
    private val classId: Int,
    private val onEvent: (Any) -> Unit,
    private val language: Language,
) : () -> Unit {
    /**
     * 0 and any unknown id send the bare language; 2 and 4 both send Cancel, and 3 and 5 both send
     * Download.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                onEvent(language)
            }

            1 -> {
                // Sends a FromLang change that moves the previous language into the target slot.
                return onEvent(TranslatorMessage.FromLang(language, FromLangChange.MovePreviousToTarget))
            }

            2 -> {
                return onEvent(LanguageEvent.Cancel(language))
            }

            3 -> {
                return onEvent(LanguageEvent.Download(language))
            }

            4 -> {
                return onEvent(LanguageEvent.Cancel(language))
            }

            5 -> {
                return onEvent(LanguageEvent.Download(language))
            }

            else -> {
                onEvent(language)
            }
        }
    }
}
