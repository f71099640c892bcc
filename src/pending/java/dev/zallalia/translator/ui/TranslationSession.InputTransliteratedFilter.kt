package dev.zallalia.translator.ui

import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.MainSelection

class InputTransliteratedFilter {
    operator fun invoke(
        input: MainInput,
        selection: MainSelection,
        settings: AppSettings,
    ): TransliterationRequest? = when {
        !settings.showTransliterationOnInput -> null
        input !is MainInput.Text -> null
        selection !is MainSelection.Ready -> null
        input.text.isBlank() -> null
        else -> TransliterationRequest(input.text, selection.source, settings.addSpacesForJapaneseTransliteration)
    }
}
