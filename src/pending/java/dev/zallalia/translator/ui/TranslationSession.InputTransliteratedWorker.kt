package dev.zallalia.translator.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InputTransliteratedWorker(
    private val session: TranslationSession,
) {
    /**
     * A null request returns null without switching dispatchers; otherwise transliteration runs on
     * Dispatchers.Default.
     */
    suspend operator fun invoke(request: TransliterationRequest?): String? = request?.let {
        withContext(Dispatchers.Default) {
            session.translationCoordinator.translationService.transliterate(it.from, it.text)
        }
    }
}
