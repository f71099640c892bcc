/*
 * Mutable data class pairing a source text with its translated text.
 */
package uniffi.translator_translate

data class TextTranslation (
    var `sourceText`: kotlin.String,
    var `translatedText`: kotlin.String
)
