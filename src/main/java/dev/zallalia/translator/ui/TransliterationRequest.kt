package dev.zallalia.translator.ui

import dev.zallalia.translator.Language

/**
 * TranslationSession.transliterationInput builds this only for non-blank text and a Ready selection.
 */
data class TransliterationRequest(
    val text: String,
    val from: Language,
    val japaneseSpaced: Boolean,
)
